/*
 * Fixes MBaseParseObj's type argument to an ArrayList of HealthySevenSignsNewObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HealthySevenSignsNewObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HealthySevenSignsNewResponseObj : MBaseParseObj<ArrayList<HealthySevenSignsNewObj>>()
