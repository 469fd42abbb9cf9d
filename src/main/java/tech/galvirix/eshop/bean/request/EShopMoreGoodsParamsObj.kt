/*
 * Paged request that passes 5 as the second base-constructor argument, with an itemId list and
 * sellerId.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class EShopMoreGoodsParamsObj(pageNo: Int = 1) : MBaseKtPageParamsObj(pageNo, 5){

    var itemId: ArrayList<String>? = null
    var sellerId: String? = null

}
