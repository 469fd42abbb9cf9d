/*
 * Fetches refund reasons, and only its method name differs from the base fields.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceRefundRequestObj : ECommerceBaseParamsObj("b2c.refund.app_refund_reason") {

}
