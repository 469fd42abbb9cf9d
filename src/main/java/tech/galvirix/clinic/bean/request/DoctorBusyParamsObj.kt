package tech.galvirix.clinic.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description：检查医生的状态信息接口
 */

class DoctorBusyParamsObj : MBaseKtParamsObj()
