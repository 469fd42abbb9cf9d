/*
 * Builds full request URLs by appending fixed endpoint paths to the service prefixes from
 * MApiConfig. Each URL is a plain val, fixed once when the object is first touched, and that first
 * touch also initializes MApiConfig. Most paths start without a slash because their versioned
 * prefixes already end in one.
 */
package tech.galvirix.botulib.api

/**
 * @function 服务接口

 */
object MApi {
    /**
     * Example: with netType 0 and no server property, this becomes the online base, then
     * /life-authority-account/V1.0.0/, then api/center/getUserInfo.
     */
    val apiUserInfoGet =MApiConfig.lifeAuthorityAccountV100+ "api/center/getUserInfo"
    /**
     * The file endpoints use the file-service host, not the main API host, unless the server
     * property overrides both.
     */
    val apiPicBatchUpload =MApiConfig.fileServiceV100+ "file/operate/batchUpload"
    val apiSingleFileUpload =MApiConfig.fileServiceV100+ "file/operate/upload"
    val apiTempFileImageUpload =MApiConfig.fileServiceV100+ "file/operate/uploadTempFileImage"
    val apiFileBatchUpload =MApiConfig.fileServiceV100+ "file/operate/fileBatchUpload" //批量文件上传，例如图片，PDF，录音等

    //极光推送消息
    val apijpushMessage = MApiConfig.lifeAuthorityAccountV200+ "api/jpush/sendMessage"

    //版本更新
    val apiVersionCheckingV100= MApiConfig.lifeComponentBaseV100+"api/base/appVersion/checkNewVersion"


    /*widget module*/
    val apiBanner = MApiConfig.lifeComponentBaseV100+"api/base/banner/getBannerDetailFromRedis"


    /*热门城市*/
    val apiCityHot = MApiConfig.lifeComponentBaseV100+"api/base/area//city/hot"

    // 获取短命令
    val apiShortCommand = MApiConfig.lifeMallShopsV100+"static/short/command/parse"


    /*分享统计*/
    val apiShareTj = MApiConfig.lifeAuthorityAccountV100+"static/statistics/count"

    // 自定义埋点
    val mobAgentEventHttp = MApiConfig.lifeComponentBaseV100+"api/action/static/youmeng"

    // mournModel
    val mournModelEventHttp = MApiConfig.lifeComponentBaseV100+"api/base/common/selectLament"
    // 账号登出
    val apiLoginOut = MApiConfig.lifeAuthorityAccountV100+"api/account/logout?token="

    // 通用配置
    val apiCommonConfig = MApiConfig.lifeComponentBaseV100 + "api/base/common/commonConfig"

    // 服务协议
    val h5UserAgreement = MApiConfig.baseApiH5 + "/rule?sort=6&code=termsOfService"

    // 私隐政策
    val h5PrivacyPolicy = MApiConfig.baseApiH5 + "/rule?sort=6&code=privacyPolicy"

}
