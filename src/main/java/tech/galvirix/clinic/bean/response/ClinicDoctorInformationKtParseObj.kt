/*
 * Binds the generic base result type to a ClinicDoctorInformationKtObj payload.
 */
package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class ClinicDoctorInformationKtParseObj : MBaseParseObj<ClinicDoctorInformationKtObj>()
