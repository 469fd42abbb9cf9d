/*
 * Carries the phone number used to look up a user.
 */
package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//根据phone查询用户
class TIMFriendByPhoneImRequestObj : MBaseKtParamsObj() {
    var phone: String? = null
}
