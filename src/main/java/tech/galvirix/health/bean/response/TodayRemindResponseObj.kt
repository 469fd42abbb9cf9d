/*
 * Fixes MBaseParseObj's type argument to TodayRemindObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.TodayRemindObj
import tech.galvirix.botulib.bean.MBaseParseObj

class TodayRemindResponseObj : MBaseParseObj<TodayRemindObj>()
