package tech.galvirix.botulib.bean

/**
 * 分页数据的共用解析对象
 */
open class MBasePageParseObj<T> : MBaseParseObj<MPagingDataObj<T>>()
