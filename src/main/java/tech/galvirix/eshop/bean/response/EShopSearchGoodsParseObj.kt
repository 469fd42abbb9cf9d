package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj

/**
 * 功能描述：商品列表
 */
class EShopSearchGoodsParseObj : MBasePageParseObj<EShopSearchGoodsObj>()
