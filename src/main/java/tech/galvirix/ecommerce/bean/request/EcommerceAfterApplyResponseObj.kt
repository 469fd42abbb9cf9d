/*
 * Parse result whose data is a single EcommerceAfterApplyObj rather than a list.
 */
package tech.galvirix.ecommerce.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class EcommerceAfterApplyResponseObj : MBaseParseObj<EcommerceAfterApplyObj>() {
}
