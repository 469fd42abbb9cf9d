/*
 * Fixes MBaseParseObj's type argument to HaelthySportSevenObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HaelthySportSevenObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HaelthySportSevenResponseObj : MBaseParseObj<HaelthySportSevenObj>()
