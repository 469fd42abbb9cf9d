package tech.galvirix.botulib.bean

/**
 * 注释：获取banner连接地址输入对象
 */
data class GetBannerParamsObj(
        var bannerModular:String,
        var bannerPosition:String

): MBaseKtParamsObj()
