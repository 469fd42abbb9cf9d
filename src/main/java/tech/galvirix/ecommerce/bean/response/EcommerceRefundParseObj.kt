/*
 * Parse wrapper on the same base as the refund list form, typed to a single RefundObj.
 */
package tech.galvirix.ecommerce.bean.response

class EcommerceRefundParseObj : ECommerceKtBaseParseObj<RefundObj>()
