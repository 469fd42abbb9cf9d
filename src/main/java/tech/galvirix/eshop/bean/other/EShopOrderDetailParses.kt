/*
 * A parse type whose base type argument is EShopOrderDetailObj; it has no members.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopOrderDetailParses : MBaseParseObj<EShopOrderDetailObj>() {
}
