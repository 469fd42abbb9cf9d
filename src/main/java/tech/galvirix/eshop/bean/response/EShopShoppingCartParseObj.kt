/*
 * Fixes the generic MBaseParseObj payload type to a ShoppingCartObj instance.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopShoppingCartParseObj: MBaseParseObj<ShoppingCartObj>()
