/*
 * Parse result whose data type is Any, so no particular payload shape is expected.
 */
package tech.galvirix.ecommerce.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class EcommerceRefundSubmitResponseObj : MBaseParseObj<Any>() {
}
