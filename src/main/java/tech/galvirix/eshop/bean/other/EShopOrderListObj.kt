/*
 * A serializable order list row in which strings start empty and numbers start at zero, while
 * orderItemList starts null.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

class EShopOrderListObj : Serializable {

    var addrId: String? = ""
    var orderId: String? = ""
    var expressCode: String? = ""    // 物流单号
    var payment: Double? = 0.0
    var postFee: Double? = 0.0
    var sellerName: String? = ""
    var outTradeNo: String? = ""
    var shippingCode: String? = ""   // 物流公司代码
    var shippingName: String? = ""   // 物流公司名称
    var status: String? = ""
    var totalPieces: Int? = 0       // 订单商品总数量

    /**
     * This stays null until it is assigned, so callers must null-check it before iterating;
     * totalPieces is a stored count and is not computed from this list.
     */
    var orderItemList: ArrayList<OrderGoodsItem>? = null
}
