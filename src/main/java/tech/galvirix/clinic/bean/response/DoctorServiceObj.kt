/*
 * Doctor id plus a nullable flag telling whether the doctor can serve.
 */
package tech.galvirix.clinic.bean.response

class DoctorServiceObj {
    var doctorId: String = ""

    var canService: Boolean? = false
}
