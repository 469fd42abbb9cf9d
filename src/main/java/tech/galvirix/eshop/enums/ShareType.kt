/*
 * Two share targets: a WeChat friend or a QQ friend.
 */
package tech.galvirix.eshop.enums

enum class ShareType {
    // 微信好友
    SHARE_WX,

    // QQ好友
    SHARE_QQ
}
