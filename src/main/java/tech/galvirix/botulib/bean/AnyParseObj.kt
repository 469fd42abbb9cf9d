package tech.galvirix.botulib.bean

/**
 * 注释：统一解析对象
 */
class AnyParseObj:MBaseParseObj<Any>()
