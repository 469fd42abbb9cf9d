/*
 * Carries a nullable list of itemId strings under itemIds.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopShoppingCartDeleteParamsObj : MBaseKtParamsObj(){

    var itemIds: ArrayList<String>? = null

}
