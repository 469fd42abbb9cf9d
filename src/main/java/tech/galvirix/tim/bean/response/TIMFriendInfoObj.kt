/*
 * Friend entry whose userId defaults to empty; the other display fields are nullable.
 */
package tech.galvirix.tim.bean.response

/**
 * 标签成员（好友）
 */
class TIMFriendInfoObj {
    var userId: String = ""
    var nickName: String? = null
    var remarks: String? = null
    var faceUrl: String? = null
    /** 拼音首字母（A-Z），其他为# */
    var sortLetters: String? = null
}
