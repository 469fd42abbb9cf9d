/*
 * Fixes MBaseParseObj's type argument to an ArrayList of RecommendGoodsObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.RecommendGoodsObj
import tech.galvirix.botulib.bean.MBaseParseObj

class RecommendGoodsResponseObj : MBaseParseObj<ArrayList<RecommendGoodsObj>>()
