/*
 * Holds one nullable outTradeNo string, null until set, on top of MBaseKtParamsObj.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderPayParamsObj : MBaseKtParamsObj(){

    var outTradeNo: String? = null

}
