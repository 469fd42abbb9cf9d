/*
 * Fixes MBaseParseObj's type argument to an ArrayList of SportRecordClassifyObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.SportRecordClassifyObj
import tech.galvirix.botulib.bean.MBaseParseObj

class SportRecordClassifyResponse : MBaseParseObj<ArrayList<SportRecordClassifyObj>>()
