/*
 * Parse result type that binds MBaseParseObj's type parameter to GoodsEstimateObj.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopGoodsEstimateParseObj : MBaseParseObj<GoodsEstimateObj>() {

}
