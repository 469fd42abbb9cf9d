/*
 * Parse result type that binds MBaseParseObj's type parameter to MoreGoodsObj.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopMoreGoodsParseObj : MBaseParseObj<MoreGoodsObj>() {

}
