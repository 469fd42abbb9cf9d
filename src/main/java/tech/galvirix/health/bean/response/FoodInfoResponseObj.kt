/*
 * Fixes MBaseParseObj's type argument to FoodInfoObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.FoodInfoObj
import tech.galvirix.botulib.bean.MBaseParseObj

class FoodInfoResponseObj : MBaseParseObj<FoodInfoObj>()
