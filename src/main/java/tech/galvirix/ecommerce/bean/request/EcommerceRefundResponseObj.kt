/*
 * Parse result holding the refund reasons as a list of key/value pairs.
 */
package tech.galvirix.ecommerce.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class EcommerceRefundResponseObj : MBaseParseObj<ArrayList<EcomerceRefundObj>>() {

}
