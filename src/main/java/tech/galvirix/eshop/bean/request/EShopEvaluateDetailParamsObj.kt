/*
 * Wraps a single nullable estimateId on top of MBaseKtParamsObj.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopEvaluateDetailParamsObj : MBaseKtParamsObj(){

    var estimateId: String? = null

}
