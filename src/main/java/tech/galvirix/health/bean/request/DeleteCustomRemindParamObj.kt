package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 删除定制提醒
 */
class DeleteCustomRemindParamObj(  var remindId: String ) :MBaseKtParamsObj(){

}
