/*
 * Fixes MBaseParseObj's type argument to an ArrayList of SportRecordObj entries.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.SportRecordObj
import tech.galvirix.botulib.bean.MBaseParseObj

class AddSportRecordListResponse : MBaseParseObj<ArrayList<SportRecordObj>>()
