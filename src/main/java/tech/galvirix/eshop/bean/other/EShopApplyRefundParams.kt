package tech.galvirix.eshop.bean.other

import java.util.LinkedList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 申请退款/退货参数
 */

class EShopApplyRefundParams : MBaseKtParamsObj() {
    var orderId: String? = "" //  订单Id
    /**
     * Left at "0", the request covers the whole order; set it to refund one item.
     */
    var orderItemId: String? = "0" //  订单项Id（0表示取消整个订单）
    var applyType: String? = "" //  申请类型 0退款  1退货
    var refundType: String? = "" //  退款方式（预留字段）
    var refundNum: Int? = 0 //  退款件数
    var refundFee: Int? = 0 //  退款金额
    var refundReason: String? = "" //  理由
    var refundPics: LinkedList<String>? = null //  退款凭证图片url列表
}
