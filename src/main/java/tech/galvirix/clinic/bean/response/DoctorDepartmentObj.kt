/*
 * Holds one department's id and name, both empty strings by default.
 */
package tech.galvirix.clinic.bean.response

//科室DoctorDepartmentObj
class DoctorDepartmentObj {
    var departmentId: String = ""

    var departmentName: String = ""
}
