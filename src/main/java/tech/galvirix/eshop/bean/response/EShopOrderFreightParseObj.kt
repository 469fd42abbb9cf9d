package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 功能描述：运费实体类
 */
class EShopOrderFreightParseObj : MBaseParseObj<EShopOrderFreightObj>()
