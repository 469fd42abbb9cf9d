/*
 * Fixes MBaseParseObj's type argument to RecommendIntakeObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.RecommendIntakeObj
import tech.galvirix.botulib.bean.MBaseParseObj

class RecommendIntakeResponseObj : MBaseParseObj<RecommendIntakeObj>()
