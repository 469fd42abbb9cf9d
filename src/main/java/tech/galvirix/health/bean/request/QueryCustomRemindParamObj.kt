package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 获取提醒详情
 */
class QueryCustomRemindParamObj(  var remindId: String ) :MBaseKtParamsObj(){
}
