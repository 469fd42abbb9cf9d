/*
 * The account-binding fields plus phone and code; each text field starts empty and each number
 * starts at zero.
 */
package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 第三方登录后绑定手机号
 */
class MobLoginAccountBindParamsObj : MBaseKtParamsObj() {

    var thirdPartyAccount: String? = ""

    var nickName: String? = ""

    var sex: Int? = 0

    var type: Int? = 0

    var phone: String? = ""

    var code: String? = ""
}
