/*
 * Request body for a follow-up visit reminder: visit time, reminder time, lead days and status.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//健康数据 -- 复诊管理复诊提醒 参数
class SubsequentVisitRemindParamObj() : MBaseKtParamsObj() {
    var visitTime :Long? = 0
    var remindTime:Long?=0
    var beforeDays :Int?= 0
    var status :String?=""
}
