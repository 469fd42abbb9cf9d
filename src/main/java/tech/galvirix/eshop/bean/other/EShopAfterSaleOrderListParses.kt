package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBasePageParseObj

/**
 * @describe 售后订单列表解析
 */

class EShopAfterSaleOrderListParses : MBasePageParseObj<EShopAfterSaleOrderListObj>()
