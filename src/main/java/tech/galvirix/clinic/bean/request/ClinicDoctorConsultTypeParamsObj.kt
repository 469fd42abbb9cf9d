package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description：咨询服务类型接口结构体
 */

class ClinicDoctorConsultTypeParamsObj(var productType: String?, var serviceType: String?) : MBaseKtParamsObj()
