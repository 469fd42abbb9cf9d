package tech.galvirix.botulib.bean

/**
 * @描述 返回是string类型
 */
open class StringParseObj : MBaseParseObj<String>()
