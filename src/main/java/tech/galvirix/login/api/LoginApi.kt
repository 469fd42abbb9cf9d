/*
 * Builds account-service endpoint URLs by appending fixed paths to version-specific base prefixes
 * from MApiConfig. Each string is evaluated once, on first access to LoginApi, so it keeps the
 * prefix as it stood at that moment.
 */
package tech.galvirix.login.api

import tech.galvirix.botulib.api.MApiConfig

object LoginApi {

        /**
         * 发送验证 api
         */
        val apiAcountSendIdentifyingCode: String = "${MApiConfig.lifeAuthorityAccountV110}api/static/account/sendIdentifyingCode"

        /**
         * 登录
         */
        val apiAcountPhoneLogin: String = "${MApiConfig.lifeAuthorityAccountV200}api/account/phoneLogin"

        /**
         * 完善用户信息
         */
        val apiUserInfoNoviceTask : String = "${MApiConfig.lifeAuthorityAccountV100}api/userinfo/noviceTask"

        /**
         * 绑定统一手机号码
         */
        val apiMobLoginBind : String = "${MApiConfig.lifeAuthorityAccountV100}api/account/thirdPartyLogin/addLoginDind"

        /**
         * 第三方登录
         */
        val apiMobLoginInfo : String = "${MApiConfig.lifeAuthorityAccountV100}api/account/thirdPartyLogin/login"

}
