package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description：医生信息接口结构体
 */

data class ClinicDoctorInformationParamsObj(var doctorId: String?) : MBaseKtParamsObj()
