/*
 * Fixes MBaseParseObj's type argument to an ArrayList of TodayDataObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.TodayDataObj
import tech.galvirix.botulib.bean.MBaseParseObj

class TodayDataResponseObj : MBaseParseObj<ArrayList<TodayDataObj>>()
