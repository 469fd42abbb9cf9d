/*
 * Carries the goods, sku, seller and quantity for an add-to-cart request. Every field is null
 * unless set.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 加入购物车
 */
class EShopAddCartParamsObj : MBaseKtParamsObj() {

    var goodsId: String? = null
    var itemId: String? = null      // 规格(sku)id
    var num: Int? = null            // 数量
    var pageNo: Int? = null
    var sellerId: String? = null
    var spec: String? = null
    var commodityId: String? = null
}
