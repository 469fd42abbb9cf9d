package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description：门诊服务
 */

class ClinicServiceDoctorParamsObj(var productType: String) : MBaseKtParamsObj()
