package tech.galvirix.ecommerce.bean.response

/**
 * 退款记录（b2c.refund.app_refund_list / app_refund_detail）
 * status: progress 审核中, succ 通过, failed 拒绝; add_time 为秒
 */
class RefundObj {
    var order_id: String? = null
    var status: String? = null
    var money: String? = null
    var add_time: String? = null
    var reason: String? = null
    var reason_detail: String? = null
    var fail_detail: String? = null
}
