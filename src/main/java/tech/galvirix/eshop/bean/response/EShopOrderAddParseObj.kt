/*
 * Parse result type that binds MBaseParseObj's type parameter to OrderAddObj.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopOrderAddParseObj : MBaseParseObj<OrderAddObj>() {
}
