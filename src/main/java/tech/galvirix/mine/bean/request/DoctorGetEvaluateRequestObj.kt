/*
 * Request parameters with a nullable orderId, which stays null until the caller assigns one.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @Description 查询医生评价结构
 */
class DoctorGetEvaluateRequestObj : MBaseKtParamsObj() {
    var orderId:String? = null
}
