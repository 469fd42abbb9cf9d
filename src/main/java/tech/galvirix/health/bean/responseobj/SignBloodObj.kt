/*
 * One time and status entry of HealthSignRemindObj; every field defaults to a non-null value.
 */
package tech.galvirix.health.bean.responseobj

class SignBloodObj {
    var remindId: String? = ""
    var remindTime: Long? = 1599609600000
    var status: String? = "0"
}
