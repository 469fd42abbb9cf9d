/*
 * One list entry: reminder type, name, sort, status and a nested RemindObj.
 */
package tech.galvirix.health.bean.responseobj

//查询提醒需要实体
class RemindVoListObj {
    var remindType: String? = ""
    var remindName: String? = ""
    var sort: String? = ""
    var status: String? = ""
    var remind :RemindObj?= null
}
