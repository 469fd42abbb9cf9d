/*
 * Fixes MBaseParseObj's type argument to HealthyDataToDaObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HealthyDataToDaObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HealthyDataToDayReponseObj : MBaseParseObj<HealthyDataToDaObj>()
