/*
 * Response wrapper that parses a paged list of DoctorEvaluateListObj entries.
 */
package tech.galvirix.clinic.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj

class DoctorEvaluateListParseObj : MBasePageParseObj<DoctorEvaluateListObj>()
