package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

//提供服务医生
class DoctorServiceDoctorObj : MBaseParseObj<DoctorServiceObj>() {

}
