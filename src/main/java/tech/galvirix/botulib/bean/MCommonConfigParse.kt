package tech.galvirix.botulib.bean

/**
 * 客服电话的解析类
 */
class MCommonConfigParse : MBaseParseObj<MCommonConfigObj>()
