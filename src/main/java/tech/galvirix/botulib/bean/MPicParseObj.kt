package tech.galvirix.botulib.bean

/**
 * @description  图片解析对象
 */
class MPicParseObj : MBaseParseObj<MutableList<MPicObj>>()
