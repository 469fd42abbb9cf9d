/*
 * Holds nullable couponId and couponType strings plus a read-only List of OrderItemBean.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderPriceParamsObj : MBaseKtParamsObj(){

    var couponId: String? = null
    var couponType: String? = null
    var orderItemList: List<OrderItemBean>? = null

}
