/*
 * Fixes MBaseParseObj's type argument to an ArrayList of RecommendFoodObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.RecommendFoodObj
import tech.galvirix.botulib.bean.MBaseParseObj

class RecommendFoodResponseObj : MBaseParseObj<ArrayList<RecommendFoodObj>>()
