/*
 * Pairs a required keywords string with sellerId, which defaults to BotuShop.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopAssociatedWordsParamsObj(var sellerId: String = "BotuShop",var keywords: String) : MBaseKtParamsObj()
