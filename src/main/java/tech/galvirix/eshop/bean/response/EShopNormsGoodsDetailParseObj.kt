package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * Description :规格商品详情
 */
class EShopNormsGoodsDetailParseObj : MBaseParseObj<ItemBean>() {
}
