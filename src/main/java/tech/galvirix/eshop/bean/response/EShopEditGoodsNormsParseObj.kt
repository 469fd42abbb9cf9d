/*
 * Parse result type that binds MBaseParseObj's type parameter to String.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopEditGoodsNormsParseObj : MBaseParseObj<String>() {

}
