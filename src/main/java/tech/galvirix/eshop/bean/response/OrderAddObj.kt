/*
 * Holds created order ids and one trade number; both start null.
 */
package tech.galvirix.eshop.bean.response

import java.util.ArrayList

/**
 * 功能描述: 生成订单id响应实体
 *
 */
class OrderAddObj {
    var orderId: ArrayList<String>? = null
    var outTradeNo: String? = null
}
