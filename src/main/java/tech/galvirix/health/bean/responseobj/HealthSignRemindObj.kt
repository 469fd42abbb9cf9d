/*
 * Payload of SignBloodRemindQueryParseObj: a reminder type with its SignBloodObj time and status
 * entries.
 */
package tech.galvirix.health.bean.responseobj

import java.util.ArrayList

class HealthSignRemindObj {
    var remindType: String? = ""
    var timeAndStatusVO : ArrayList<SignBloodObj>? = null
}
