/*
 * Fixes MBaseParseObj's type argument to AlertRemindObj for this response.
 */
package tech.galvirix.health.bean.response

import tech.galvirix.health.bean.AlertRemindObj
import tech.galvirix.botulib.bean.MBaseParseObj

class AlertRemindResponseObj : MBaseParseObj<AlertRemindObj>()
