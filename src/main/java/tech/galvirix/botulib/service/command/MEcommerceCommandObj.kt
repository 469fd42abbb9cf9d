package tech.galvirix.botulib.service.command

/**
 * 口令解析结果；params 是 MWXCommandObj 的JSON
 */
class MEcommerceCommandObj {
    var url: String? = null
    var type: String? = null
    var params: String? = null
}
