package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 售后订单详情解析
 */

class EShopAfterSaleOrderDetailParses : MBaseParseObj<EShopAfterSaleOrderListObj>()
