package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @Description 医生评价请求body
 */
class DoctorEvaluateCommitRequestObj : MBaseKtParamsObj() {
    /**
     * Only the ids and content start null; the other fields fall back to their defaults.
     */
    var doctorId:String? = null//医生ID
    var evaluateContent:String? = null//评价内容
    var orderId:String? = null//订单ID
    var hide:Int? = 0//0(不匿名 默认)1（匿名）
    var score:Int? = 5//评分值，默认5
    var evaluateType:Int? = 1//评价类型，默认1
    var source:Int? = 0//评价来源，默认0
}
