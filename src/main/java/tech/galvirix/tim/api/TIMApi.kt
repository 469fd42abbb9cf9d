/*
 * Builds endpoint URLs by appending paths to base addresses from MApiConfig; each value is
 * computed once, on first access to the object.
 */
package tech.galvirix.tim.api

import tech.galvirix.botulib.api.MApiConfig

object TIMApi {
    //根据手机号查询好友信息
    var SEARCH_FRIEND_BY_PHONE = MApiConfig.lifeSocialSocialV100 + "api/friendsRelation/getFriendDetailByPhone"
    //根据friendId查询好友信息
    var SEARCH_FRIEND_BY_FRIENDID = MApiConfig.lifeSocialSocialV100 + "api/friendsRelation/getFriendDetailById"
    /**
     * Ends in a question mark, so callers append the query string directly after it.
     */
    var API_COMPLAINT = MApiConfig.baseApiH5 + "/complaint?"

    /**
     * 通信录代理发送通信录数据
     */
    var GET_MAIL_LIST = MApiConfig.lifeSocialSocialV200 + "api/collect/phone"
    //店铺认证
    var SHOPVERIFICATION = MApiConfig.lifeMallShopsV100 + "api/shopVerification/add"

    /**
     * Declared val, unlike the var entries above, so it cannot be reassigned at run time.
     */
    val BARCODESCAN = MApiConfig.lifeMallShopsV100 + "static/barcode/scan"

    val API_CLERK_ADD_FRIENDS = MApiConfig.lifeSocialSocialStaticV100 + "api/txim/addFriend"

}
