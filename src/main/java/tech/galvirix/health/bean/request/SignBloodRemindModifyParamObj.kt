/*
 * Request parameters for modifying a reminder; remindType defaults to "BP" and status defaults to
 * "0".
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class SignBloodRemindModifyParamObj :MBaseKtParamsObj(){
    var remindId:String?=""
    var remindTime:Long?=0
    var status:String?="0"
    var remindType:String?="BP"
}
