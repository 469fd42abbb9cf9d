/*
 * Request parameters for binding a third-party account; text starts empty and numbers start at
 * zero.
 */
package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 绑定第三方账号
 */
class MobAccountBindParamsObj : MBaseKtParamsObj() {

    var thirdPartyAccount: String? = ""

    var nickName: String? = ""

    var sex: Int? = 0

    var type: Int? = 0
}
