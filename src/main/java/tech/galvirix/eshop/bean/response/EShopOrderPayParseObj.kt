package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 功能描述：微信支付信息
 */
class EShopOrderPayParseObj : MBaseParseObj<OrderPayObj>()
