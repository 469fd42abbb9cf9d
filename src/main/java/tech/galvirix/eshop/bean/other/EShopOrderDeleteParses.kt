/*
 * An order delete parse type whose base type argument is String; its body is empty.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopOrderDeleteParses : MBaseParseObj<String>() {
}
