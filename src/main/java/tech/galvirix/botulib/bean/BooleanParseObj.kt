package tech.galvirix.botulib.bean

/**
 * 注释：boolean解析对象
 */
open class BooleanParseObj : MBaseParseObj<Boolean>()
