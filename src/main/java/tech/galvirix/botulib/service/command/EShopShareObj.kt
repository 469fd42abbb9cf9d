package tech.galvirix.botulib.service.command

/**
 * 商城口令解析结果；params 是 MWXShareCommandObj 的JSON
 */
class EShopShareObj {
    var params: String? = null
}
