/*
 * Fixes the generic MBaseParseObj payload type to a ShoppingNormsObj instance.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopShoppingNormsParseObj: MBaseParseObj<ShoppingNormsObj>()
