/*
 * Carries the friend ID used to look up a user.
 */
package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//根据friendId查询用户
class TIMFriendDetailByIdImRequestObj : MBaseKtParamsObj() {
    var friendId: String? = null
}
