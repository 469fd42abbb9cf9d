package tech.galvirix.clinic.bean.response

/**
 * Description：检查医生的状态信息
 * { userId":"20180407045711", "status":"2", "doctorBusy":"2"}
 */

data class DoctorBusyObj(var userId: String, var status: String, var doctorBusy: String, var asVerify: String)
