/*
 * Open, mutable holder for a doctor's profile: string fields default to empty, while positions and
 * evaluateContents default to null.
 */
package tech.galvirix.clinic.bean.response

import java.util.ArrayList

open class ClinicDoctorInformationKtObj {
    var doctorId: String? = ""
    var name: String? = ""
    var photoUrl: String? = ""
    var title: String? = ""
    var onlineState: String? = ""
    var serviceNums: String? = ""
    var applauseRate: String? = ""
    var adept: String? = ""
    var intro: String? = ""
    var evaluates: String? = ""
    var positions: ArrayList<DoctorHospitalObj>? = null
    /**
     * Elements are typed as Any, so callers must cast each entry.
     */
    var evaluateContents: ArrayList<Any>? = null
    var imageId: String? = ""
    var imagePrice: String? = ""
    var radioId: String? = ""
    var radioPrice: String? = ""
}
