/*
 * Holds integer codes for call media type and call action states, plus a JSON version number;
 * action codes run from -1 for error to 7, with 0 unknown.
 */
package tech.galvirix.timlib.other

object TIMKeys {

    val CALL_TYPE_UNKNOWN = 0      // 未知
    val VIDEO_CALL_ACTION_UNKNOWN = 0
    val VIDEO_CALL_ACTION_ERROR = -1
    val VIDEO_CALL_ACTION_DIALING = 1
    val VIDEO_CALL_ACTION_SPONSOR_CANCEL = 2
    val VIDEO_CALL_ACTION_REJECT = 3
    val VIDEO_CALL_ACTION_SPONSOR_TIMEOUT = 4
    val VIDEO_CALL_ACTION_HANGUP = 5
    val VIDEO_CALL_ACTION_LINE_BUSY = 6
    val VIDEO_CALL_ACTION_ERROR_HANGUP = 7
    val CALL_TYPE_AUDIO = 1
    val CALL_TYPE_VIDEO = 2

    val JSON_VERSION_4_ANDROID_IOS_TRTC = 4
}
