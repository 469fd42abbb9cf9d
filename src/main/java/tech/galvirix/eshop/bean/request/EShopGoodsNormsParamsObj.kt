/*
 * Holds nullable goodsId and spec strings on top of MBaseKtParamsObj.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopGoodsNormsParamsObj: MBaseKtParamsObj() {

    var goodsId:String? = null
    var spec:String? = null

}
