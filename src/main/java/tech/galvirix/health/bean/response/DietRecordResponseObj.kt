/*
 * Fixes MBaseParseObj's type argument to an MPagingDataObj page whose entries are
 * DietRecordListObj.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.health.bean.DietRecordListObj
import tech.galvirix.botulib.bean.MBaseParseObj

class DietRecordResponseObj : MBaseParseObj<MPagingDataObj<DietRecordListObj>>()
