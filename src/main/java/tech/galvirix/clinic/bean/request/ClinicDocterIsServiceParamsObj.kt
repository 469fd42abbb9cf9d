/*
 * Request parameters naming a doctor and a service type; both stay null until set.
 */
package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class ClinicDocterIsServiceParamsObj : MBaseKtParamsObj() {
    //"doctorId":"医生用户IDKey"
    var doctorId: String? = null

    //productType:服务类型:3:图文咨询 4:电话咨询 5:视频咨询
    var productType: String? = null
}
