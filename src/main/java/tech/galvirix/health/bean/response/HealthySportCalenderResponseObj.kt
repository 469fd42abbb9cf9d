/*
 * Fixes MBaseParseObj's type argument to an ArrayList of HealthySportCalenderObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HealthySportCalenderObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HealthySportCalenderResponseObj : MBaseParseObj<ArrayList<HealthySportCalenderObj>>()
