/*
 * One bargain-goods entry parsed from the list response. Nearly every field is a nullable string,
 * so numbers and flags need null checks and parsing before use.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceBargainListObj {
    var image: String? = null
    var name: String? = null
    var compalte_num: String? = null
    var mini_price: String? = null
    var goods_id: String? = null
    var product_id: String? = null
    var weixin: WeixinsDataObj? = null
    var owner: Boolean? = false
    var is_start: String? = null
    var is_end: String? = null
    var brief: String? = null
    var goods_now_money: String? = null//砍到哪一步了
    var original_price: String? = null//原价
    /**
     * This is a string code, so compare it against "1", "0" or "3" rather than against numbers.
     */
    var is_complate: String? = null//1成功，0失败，3砍价中
    var goods_starttime: String? = null//项目开始时间
    var goods_endtime: String? = null//项目结束时间
    var end_time: String? = null//过期时间
    var store: String? = null//库存
    var has_cutprice: String? = null//0没有砍过价，1已经砍价
}
