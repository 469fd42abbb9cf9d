/*
 * Submits a refund for one order. The order id, reason type, amount and detail are sent with the
 * base fields, and each of them may be null.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceRefundSubmitRequestObj(var order_id: String?, var reason_type: String?,
                                      var money: String?, var reason_detail: String?)
    : ECommerceBaseParamsObj("b2c.refund.app_apply_refund") {
}
