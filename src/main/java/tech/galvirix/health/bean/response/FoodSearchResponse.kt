/*
 * Fixes MBaseParseObj's type argument to an MPagingDataObj page whose entries are FoodRecordObj.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.health.bean.FoodRecordObj
import tech.galvirix.botulib.bean.MBaseParseObj

class FoodSearchResponse : MBaseParseObj<MPagingDataObj<FoodRecordObj>>()
