/*
 * Carries a single nullable friend ID as a request parameter.
 */
package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class TIMClerkAddFriendsRequestObj : MBaseKtParamsObj() {
    var friendId: String? = null
}
