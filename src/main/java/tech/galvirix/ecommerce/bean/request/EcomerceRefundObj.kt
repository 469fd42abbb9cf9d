/*
 * One key/value pair in the refund-reason list. Both fields start as empty strings.
 */
package tech.galvirix.ecommerce.bean.request

class EcomerceRefundObj {
    var key: String = ""
    var value: String = ""
}
