/*
 * Fixes MBaseParseObj's type argument to AddMedReminDataObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.AddMedReminDataObj
import tech.galvirix.botulib.bean.MBaseParseObj

class AddMedReminDataResponseObj : MBaseParseObj<AddMedReminDataObj>()
