/*
 * A parse type whose base type argument is EShopLogisticsObj; it declares no members.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopLogisticsParses : MBaseParseObj<EShopLogisticsObj>() {
}
