/*
 * One cartList entry of EShopOrderAddParamsObj, with no base class. Every field, from addId and
 * couponId to payType and taxpayersNumber, is nullable, and orderItemList holds OrderItemObj
 * entries.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

class OrderAddObj {

    var addId: String? = null
    var buyerMessage: String? = null
    var cartCode: String? = null
    var couponId: String? = null
    var couponType: String? = null
    var invoiceHead: String? = null
    var invoiceHeadType: String? = null
    var invoiceType: String? = null
    var sellerId: String? = null
    var sellerName: String? = null
    var orderItemList: ArrayList<OrderItemObj>? = null
    var payType: String? = null
    var sourceType: String? = null
    var taxpayersNumber: String? = null

}
