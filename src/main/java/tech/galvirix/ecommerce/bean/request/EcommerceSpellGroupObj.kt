/*
 * Holds one group-buy list row as nullable strings, including the prices and counts, so any number
 * must be parsed by whoever reads it.
 */
package tech.galvirix.ecommerce.bean.request

/**
 * 拼团商品（EcommerceSpellGroupListActivity 的列表项）
 * pay_status 为 "1" 时拼团中
 */
class EcommerceSpellGroupObj {
    var goods_id: String? = null
    var product_id: String? = null
    var image: String? = null
    var name: String? = null
    var brief: String? = null
    var original_price: String? = null
    var pt_price: String? = null
    var participants: String? = null
    var yipinnums: String? = null
    var pay_status: String? = null
}
