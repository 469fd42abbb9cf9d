/*
 * Mutable order-creation parameters; fields are set one by one after construction, and any left
 * untouched keep these defaults.
 */
package tech.galvirix.clinic.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class AddOrderKtParamsObj : MBaseKtParamsObj() {
    var patientId: String? = null
    var shopId: String? = null
    var illnessDesc: String? = null
    var illnessImages: ArrayList<String>? = null
    var firstQuery: String = "0" //首次咨询
    /**
     * Defaults to an empty string rather than null, as do serviceType and doctorId.
     */
    var productId: String? = ""
    var historyId: String? = null
    var serviceType: String? = ""
    var doctorId: String? = ""

    /**
     * "source":"来源:1:预问诊 2:处方转诊 3:普通处方"
     */
    var source: String? = "0"
}
