/*
 * Fixes MBaseParseObj's type argument to an ArrayList of FoodWeightObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.FoodWeightObj
import tech.galvirix.botulib.bean.MBaseParseObj

class FoodWeightResponseObj : MBaseParseObj<ArrayList<FoodWeightObj>>()
