package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 功能描述：商品提交订单时实时价格
 */
class EShopOrderGoodsPriceParseObj : MBaseParseObj<OrderGoodsPriceObj>()
