/*
 * Binds the generic base result type to a DoctorIsServiceObj payload.
 */
package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class ClinicDocterIsServiceParseObj : MBaseParseObj<DoctorIsServiceObj>()
