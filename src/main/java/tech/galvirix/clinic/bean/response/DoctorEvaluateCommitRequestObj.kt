/*
 * Paged request parameters carrying a nullable doctorId, null until set.
 */
package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class DoctorEvaluateCommitRequestObj :MBaseKtPageParamsObj(){
    var doctorId:String? =null
}
