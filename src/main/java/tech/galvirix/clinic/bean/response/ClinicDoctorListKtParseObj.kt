/*
 * Binds the paged base result type to ClinicDoctorListKtObj.
 */
package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj

class ClinicDoctorListKtParseObj : MBasePageParseObj<ClinicDoctorListKtObj>()
