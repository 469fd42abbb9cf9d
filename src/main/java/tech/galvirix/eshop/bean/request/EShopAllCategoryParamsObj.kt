/*
 * Holds one mutable sellerId, empty unless set, on top of MBaseKtParamsObj.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopAllCategoryParamsObj(var sellerId: String = "") : MBaseKtParamsObj()
