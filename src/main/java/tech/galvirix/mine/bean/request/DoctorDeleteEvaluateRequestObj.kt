/*
 * Request parameters with a nullable evaluateId, which stays null until the caller sets it.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @Description 删除评价
 */
class DoctorDeleteEvaluateRequestObj : MBaseKtParamsObj() {
    var evaluateId:String? = null
}
