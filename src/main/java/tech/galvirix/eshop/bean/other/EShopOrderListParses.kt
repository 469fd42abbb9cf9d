/*
 * A page parse type whose base type argument is EShopOrderListObj.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBasePageParseObj

class EShopOrderListParses : MBasePageParseObj<EShopOrderListObj>() {
}
