package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

/**
 * @describe 售后订单对象对象
 */

class EShopAfterSaleOrderListObj : Serializable {
    /*
    * OrderItem
    * */
    var orderId: String? = ""
    /**
     * Starts null, not empty; check it before iterating the goods items.
     */
    var orderItemList: ArrayList<AfterSaleOrderGoodsItem>? = null

    /*
    * AfterSalesOrder
    * */

    var refundId: String? = "" /** 主键ID */

    /**
     * Held as Double here, while EShopApplyRefundParams sends refundFee as Int.
     */
    var refundFee: Double? = 0.0 /** 退款金额 */

    var refundFeeTemp: Double? = 0.0 /** 临时退款金额 */

    var refundNum: Int? = 0 /** 退款件数 */

    /**
     * Status codes are strings, so compare against "2" rather than the number 2.
     */
    var accomplishRefund: String? = "" /** 2:已完成  3:已拒绝    0,1:进行中 */

    var applyType: String? = "" /** 申请类型（0:退款，1已发货(退款退货)） */

    var confirmReceipt: String? = "" /** 0待收货，1拒收货物  2确认相符收货 3货不符收货  */

    var sellerHandle: String? = ""  /** 商家处理（0待处理, 1同意退货, 2拒绝退货, 3拒绝退款, 4同意退款）*/

    var refundReason: String? = "买多了，买完发现家里还有很多买多了，买完发现家里还有很多买多了，买完发现家里还有很多" /** 理由 */

    var sellerHandleRemark: String? = "" /** 商家处理备注 */

    var accomplishRefundTime: Long? = 0 /** 完成退款时间 */

    var applyRefundTime: Long? = 0 /** 提出申请退款时间 */

    var applyRejectedTime: Long? = 0 /** 退款被拒绝时间 */

    /** 商家ID */
    var sellerId: String? = ""

    /** 商家名称 */
    var sellerName: String? = ""

    /**发货时间*/
    var consignTime: Long? = 0

    /**待付款订单自动关闭倒计时*/
    var countDown: Long? = 0

    /**待发货订单倒计时*/
    var deliveryCountDown: Long? = 0

    /**商家收货倒计时*/
    var sellerReceiverCountDown: Long? = 0

    /**运单号*/
    var shippingCode: String? = ""

    /**物流公司*/
    var shippingName: String? = ""

    /**
     * Stays null when the response carries no seller return address.
     */
    var sellerAddrVO: AfterSalesAddressObj? = null /**状态为通过并发货的商家退换货信息*/
}
