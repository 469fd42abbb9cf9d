package tech.galvirix.clinic.bean.response

/**
 * One doctor of the doctor lists (find a doctor, online doctors): the doctor's details plus where
 * the doctor works; isSelect marks the row picked in the online list.
 */
class ClinicDoctorListKtObj : ClinicDoctorInformationKtObj() {
    var hospitalName: String? = ""
    var departmentName: String? = ""
    var isSelect: Boolean? = false
}
