package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

/**
 * @describe 售后订单请求参数
 */

class EShopAfterSaleOrderListParams(pageNo: Int) : MBaseKtPageParamsObj(pageNo)
