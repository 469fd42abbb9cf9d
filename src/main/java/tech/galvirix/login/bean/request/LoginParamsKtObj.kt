package tech.galvirix.login.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Description : 登录请求的参数
 */
class LoginParamsKtObj(
        var phone: String,
        var code: String            // 验证码
) : MBaseKtParamsObj() {

}
