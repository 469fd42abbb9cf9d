/*
 * Fixes MBaseParseObj's type argument to HealthySevenSignsObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HealthySevenSignsObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HealthySevenSignsResponseObj : MBaseParseObj<HealthySevenSignsObj>()
