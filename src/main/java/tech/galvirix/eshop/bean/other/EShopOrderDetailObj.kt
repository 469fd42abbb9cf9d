/*
 * A serializable order detail covering seller, timing, buyer, receiver, shipper, shipping and
 * money fields, plus the order's goods lines. String fields start empty rather than null and
 * numbers start at zero, but orderItemList starts null, so readers must still null-check it before
 * use.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

class EShopOrderDetailObj : Serializable {

    var addrId: String? = ""
    var orderId: String? = ""
    var sellerId: String? = ""
    var sellerName: String? = ""     // 店铺名称
    var expressCode: String? = ""    // 物流单号
    var paymentTime: String? = ""
    var consignTime: String? = ""
    var closeTime: String? = ""
    var createTime: String? = ""
    /**
     * createTimes and createTimestamp are separate nullable Longs that both start at 0, and
     * nothing in this class links either one to createTime.
     */
    var createTimes: Long? = 0
    var createTimestamp: Long? = 0
    var endTime: String? = ""
    var buyerMessage: String? = ""
    var buyerNick: String? = ""
    var receiver: String? = ""
    var receiverMobile: String? = ""
    var receiverAreaName: String? = ""
    var receiverState: String? = ""
    var receiverCity: String? = ""
    var receiverDistrict: String? = ""
    var shipper: String? = ""
    var shipperAddressDetailed: String? = ""
    var shipperArea: String? = ""
    var shipperProvince: String? = ""
    var shipperCity: String? = ""
    var shipperMobile: String? = ""
    var shippingCode: String? = ""   // 物流公司代码
    var shippingName: String? = ""   // 物流公司名称
    var outTradeNo: String? = ""
    /**
     * payment and postFee are nullable Doubles that start at 0.0.
     */
    var payment: Double? = 0.0
    var postFee: Double? = 0.0
    var status: String? = ""

    var orderItemList: ArrayList<OrderGoodsItem>? = null
}
