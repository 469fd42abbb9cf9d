package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

/**
 * 商品订单列表参数
 */
class EShopOrderListParams(pageNo: Int,
                           var status: String) : MBaseKtPageParamsObj(pageNo) {
}
