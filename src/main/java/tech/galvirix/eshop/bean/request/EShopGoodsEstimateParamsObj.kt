/*
 * Paged request, starting at page one, holding nullable commodityId, imageCode and startcode.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class EShopGoodsEstimateParamsObj(pageNo: Int = 1) : MBaseKtPageParamsObj(pageNo){

    var commodityId : String? = null

    var imageCode: String? = null
    var startcode: String? = null

}
