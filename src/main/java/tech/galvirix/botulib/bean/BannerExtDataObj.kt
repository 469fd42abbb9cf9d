package tech.galvirix.botulib.bean

/**
 * banner扩展数据
 */
data class BannerExtDataObj(
    var androidExtData: String? = ""
)
