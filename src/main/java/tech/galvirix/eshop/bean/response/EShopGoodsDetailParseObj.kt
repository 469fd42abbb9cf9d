/*
 * Parse result type that binds MBaseParseObj's type parameter to EShopGoodsDetailObj.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopGoodsDetailParseObj : MBaseParseObj<EShopGoodsDetailObj>() {

}
