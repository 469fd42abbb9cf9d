/*
 * Return shipping parameters; all three fields start as empty strings and are assigned after
 * construction.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 买家提交退货物流信息参数
 */
class EShopReturnDeliverGoodsParams : MBaseKtParamsObj() {

    var refundId: String? = ""
    var expressId: String? = ""
    var shippingCode: String? = ""
}
