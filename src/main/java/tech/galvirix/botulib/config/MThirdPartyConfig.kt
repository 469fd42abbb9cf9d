/*
 * Supplies third-party SDK keys; the analytics key is chosen on every read from
 * MApiConfig.netType.
 */
package tech.galvirix.botulib.config

import tech.galvirix.botulib.api.MApiConfig

object MThirdPartyConfig {

    // 友盟正式环境
    private const val UMAppKeyFormal = "YOUR_UMENG_APP_KEY_RELEASE"

    // 友盟灰度环境
    private const val UMAppKeyGray = "YOUR_UMENG_APP_KEY_GRAY"

    val UMAppKey : String
        get() = if(MApiConfig.netType == 0){
            UMAppKeyFormal
        }else{
            UMAppKeyGray
        }


    val mobSDKId: String
        get() = "YOUR_MOB_SDK_APP_ID"

    val mobSDKKey: String
        get() = "YOUR_MOB_SDK_APP_SECRET"
}
