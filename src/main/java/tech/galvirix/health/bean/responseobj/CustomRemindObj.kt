/*
 * Custom reminder fields returned as the payload of CustomQueryRemindModifyParseObj.
 */
package tech.galvirix.health.bean.responseobj

class CustomRemindObj {
    var remindId :String?= ""
    var remindTopic :String?= ""
    var remindTime:Long?=0
    var status :String?= ""
    var daySelect :String?= "0000000"
}
