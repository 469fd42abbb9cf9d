/*
 * Fixes MBaseParseObj's type argument to an ArrayList of HealthyDataTitleObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.HealthyDataTitleObj
import tech.galvirix.botulib.bean.MBaseParseObj

class HealthyDataTitleResponseObj : MBaseParseObj<ArrayList<HealthyDataTitleObj>>()
