/*
 * Fixes MBaseParseObj's type argument to FoodUnitObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.FoodUnitObj
import tech.galvirix.botulib.bean.MBaseParseObj

class FoodUnitResponseObj : MBaseParseObj<FoodUnitObj>()
