/*
 * Paged search request in which every filter string defaults to empty, except sellerId, which
 * defaults to BotuShop; pageNo defaults to one.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class EShopSearchGoodsParamsObj(pageNo: Int = 1,var keywords: String = "", var sellerCategoryId: String= "", var sellerId: String= "BotuShop") : MBaseKtPageParamsObj(pageNo){

    var brand: String = ""
    var category: String = ""
    var price: String = ""
    var sort: String = ""
    var sortField: String = ""
    var seckill: String = ""
    var freightType: String = ""

}
