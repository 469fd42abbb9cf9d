/*
 * Holds one nullable goodsId, which stays null until the caller sets it.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 获取商品详情
 */
class EShopGoodsDetailParamsObj : MBaseKtParamsObj(){

    var goodsId: String? = null

}
