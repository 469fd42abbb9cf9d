package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

/**
 * Description：医生列表(分页)
 */
class ClinicDoctorListktParamsObj : MBaseKtPageParamsObj()
