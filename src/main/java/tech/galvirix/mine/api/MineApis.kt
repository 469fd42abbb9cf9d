/*
 * Collects the personal-center endpoint URLs as strings, each built by appending a path to a base
 * prefix read from MApiConfig. Kotlin initializes the object on first access, so every URL keeps
 * the MApiConfig prefixes present at that moment, and later prefix changes are not picked up.
 * Entries declared with var can be reassigned at runtime, while the val entries stay fixed.
 * Several strings end in an open query such as "?token=" or "?userId=", so callers append the
 * value directly. accountCheckSendCode and apiPhoneSendCode evaluate to the same string.
 */
package tech.galvirix.mine.api

import tech.galvirix.botulib.api.MApiConfig

/**
 * 封装业务线个人中心的网络请求.
 *
 */
object MineApis{
    /**
     * Built on the V200 component base, whereas the opinion endpoints further down use the V100
     * base of the same component. As a val, it cannot be reassigned after the object is
     * initialized.
     */
    val apiHotEvent = MApiConfig.lifeComponentBaseV200 + "api/hot-event/getHotEvent"
    //个人中心活动配置
    val activityUrl = MApiConfig.baseApiH5 + "/personalActivity"
    //注销协议
    val userLogout = MApiConfig.baseApiH5 + "/rule?sort=6&code=userLogout"
    //邀请二维码
    val myShareCodeUrl = MApiConfig.baseApiH5 + "/invitation?userId="
    //问诊订单列表
    val apiInterrogationUrl =
        MApiConfig.lifeMallORDERV100 + "api/remoteInterrogation/userOrders"
    //预约订单列表-代开处方单
    val apiInterrogationDetailUrl =
        MApiConfig.lifeMallORDERV100 + "api/order/inquiry/orderDetails"
    //用户就诊处方单列表
    val apiPrescriptionListUrl =
        MApiConfig.lifeMallVisitV100 + "api/static/recipe/userIdRecipes"
    //处方单详情
    val apiPrescriptionDetailUrl =
        MApiConfig.lifeMallVisitV100 + "api/static/recipe/recipes"

    //更新问诊订单状态
    var apiOrderInquiryUpdateStatus = MApiConfig.lifeMallORDERV100 + "api/order/inquiry/updateStatus"
    //药房入驻审核状态
    var apiPharmacyJoinStatus = MApiConfig.lifeMallShops +"api/shops/checkVerifyStatus"
    //查询个人信息
    var apiUserInfo = MApiConfig.lifeAuthorityAccountV200 + "api/account/topAllInfo"
    //查询未读消息数量
    var apiUnReadCount = MApiConfig.lifeComponetMessageV100 +"api/message/unReadCount"
    //提交医生评价
    var apiAddEvaluate = MApiConfig.lifeMedicalMedicalV100 +"api/evaluate/addEvaluate?token="
    //获取医生评价
    var apiGetOrderEvaluate = MApiConfig.lifeMedicalMedicalV100 +"api/evaluate/getOrderEvaluate?token="
    //删除评价
    var apiDeleteOrderEvaluate = MApiConfig.lifeMedicalMedicalV100 +"api/evaluate/delete?token="
    //查询意见反馈问题
    var apiQueryContent = MApiConfig.lifeComponentBaseV100 +"api/opinion/queryContent?token="
    //意见反馈
    var apiAddOpinion = MApiConfig.lifeComponentBaseV100 +"api/opinion/addOpinion?token="
    //三方绑定解绑
    val apiMobLoginUnBind = MApiConfig.lifeAuthorityAccountV100 +"api/account/thirdPartyLogin/deleteDind"
    //三方绑定查询
    val apiMobLoginQuery = MApiConfig.lifeAuthorityAccountV100 +"api/account/thirdPartyLogin/selectThirdPartyInfo?token="
    //三方绑定
    val apiMobAccountBind = MApiConfig.lifeAuthorityAccountV100 +"api/account/thirdPartyLogin/addDind?token="
    //发送验证码
    val accountCheckSendCode = MApiConfig.lifeAuthorityAccountV100 +"api/accountCheck/sendCode?token="
    //用户手机号注销
    val removePhoneLogin = MApiConfig.lifeAuthorityAccountV100 +"api/accountCheck/removePhoneLogin?token="
    //获取推送设置
    val apiPushSetting = MApiConfig.lifeComponentBaseV100 + "api/account/topAllInfo"
    //获取修改手机验证码
    val apiPhoneSendCode = MApiConfig.lifeAuthorityAccountV100 +"api/accountCheck/sendCode?token="
    //验证原手机验证码
    val apiCheckPhoneCode = MApiConfig.lifeAuthorityAccountV100 +"api/account/checkCode?token="
    //验证新手机验证码
    val apiChangePhone = MApiConfig.lifeAuthorityAccountV100 +"api/accountCheck/updatePhoneNew?token="
}
