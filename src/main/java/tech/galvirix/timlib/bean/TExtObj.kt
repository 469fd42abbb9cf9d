/*
 * Plain mutable holder for a call message's JSON data; each field starts as 0 or null until set.
 */
package tech.galvirix.timlib.bean

/**
 * 音视频通话信令：自定义消息的扩展数据（JSON）
 * action：TIMKeys.VIDEO_CALL_ACTION_*；callType：TIMKeys.CALL_TYPE_AUDIO / CALL_TYPE_VIDEO
 */
class TExtObj {
    var action: Int = 0
    var invitedList: List<String>? = null
    var callId: String? = null
    var roomId: Int = 0
    var callType: Int = 0
    var orderId: String? = null
    var duration: Int = 0
}
