/*
 * Login parameters with the same two fields and defaults as the unbind parameters.
 */
package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 第三方登录+注册 - 第三方参数
 */
class MobLoginParamsObj: MBaseKtParamsObj() {

    var thirdPartyAccount: String? = ""

    var type: Int? = 0
}
