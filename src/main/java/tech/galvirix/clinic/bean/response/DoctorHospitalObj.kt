/*
 * Hospital entry holding an id, a name and an optional department list.
 */
package tech.galvirix.clinic.bean.response

import java.util.ArrayList

//医院DoctorHospitalObj
class DoctorHospitalObj {
    var hospitalId: String = ""

    var hospitalName: String = ""

    var departments: ArrayList<DoctorDepartmentObj>? = null
}
