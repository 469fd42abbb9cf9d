/*
 * Carries the order id and doctor id for a repeat consultation order request.
 */
package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description：重新发起问诊订单(订单id, 医生id)
 */
class ClinicDoctorReOrderParamsObj : MBaseKtParamsObj() {
    var orderId: String? = null
    var doctorId: String? = null
}
