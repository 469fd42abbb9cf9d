/*
 * Snapshots the current user's fields from MUserManager when constructed, so each request builds a
 * new instance to reflect later logins or logouts. It is turned into JSON and sent to the page for
 * the user-info event; accessToken comes from userTokenForShop.
 */
package tech.galvirix.botulib.ui.view.webview.bean

import tech.galvirix.botulib.util.MUserManager

/**
 * 用户信息
 */
class EventUserObj {
    var userId = ""
    var token = ""
    var name = ""
    var nickName = ""
    var avatar = ""
    var phone = ""
    var uuId = ""
    var memberId = ""
    var accessToken = ""

    init {
        token = MUserManager.getInstance().userToken
        userId = MUserManager.getInstance().userId
        name = MUserManager.getInstance().userName
        nickName = MUserManager.getInstance().userNickName
        avatar = MUserManager.getInstance().userAvatar
        phone = MUserManager.getInstance().userPhone
        uuId = MUserManager.getInstance().uuId
        memberId = MUserManager.getInstance().memberId
        accessToken = MUserManager.getInstance().userTokenForShop
    }
}
