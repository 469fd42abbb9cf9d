package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * Description：检查医生的状态信息
 */

class DoctorBusyParseObj : MBaseParseObj<DoctorBusyObj>()
