package tech.galvirix.timlib.api

import tech.galvirix.botulib.api.MApiConfig

/**
 * API集合
 */
object TIMApi {
    /**
     * 获取腾讯签名
     */
    val apiGetUserSig = MApiConfig.lifeSocialSocialStaticV100 + "api/txim/getUserSig"

}
