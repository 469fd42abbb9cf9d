/*
 * Holds one returned item, Serializable so it can be put in an Intent; the count and subtotal
 * start at 0 and 0.0.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable

/**
 * 售后订单中的一件商品
 */
class AfterSaleOrderGoodsItem : Serializable {

    var title: String? = null
    var picPath: String? = null
    var spec: String? = null        // 规格JSON
    var num: Int? = 0               // 退款件数
    var totalFee: Double? = 0.0     // 小计
}
