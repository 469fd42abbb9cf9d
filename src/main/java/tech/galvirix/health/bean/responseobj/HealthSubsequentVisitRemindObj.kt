/*
 * Follow-up reminder payload; beforeDays is a String here but an Int in the request.
 */
package tech.galvirix.health.bean.responseobj

class HealthSubsequentVisitRemindObj {
    var visitTime : Long? = 0
    var remindTime:Long?=0
    var beforeDays:String?=""
    var status:String? = "0"
}
