package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 选择位置的实体类
 */
data class MLocationMapSelectObj(
        var provinceCode: String? = null,
        var cityCode: String? = null,
        var cityName: String? = null,
        var adCode: String? = null,
        var adName: String? = null,
        var snippet: String? = null,
        var title: String? = null,
        var longitude: Double = 0.0,
        var latitude: Double = 0.0
): Serializable{

    /**
     * 获取省份名字
     */
    var provinceName: String? = null
        get() = field?.replace("省", "") ?: ""
}
