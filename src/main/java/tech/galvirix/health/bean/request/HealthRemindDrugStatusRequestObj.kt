/*
 * Request parameters that carry a reminder id and a new status; both are non-null.
 */
package tech.galvirix.health.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class HealthRemindDrugStatusRequestObj(var remindId:String,var status:String) :MBaseKtParamsObj(){

}
