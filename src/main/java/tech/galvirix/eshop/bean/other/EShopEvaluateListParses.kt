/*
 * A parse type whose base type argument is EShopEvaluateListQuery.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopEvaluateListParses : MBaseParseObj<EShopEvaluateListQuery>() {
}
