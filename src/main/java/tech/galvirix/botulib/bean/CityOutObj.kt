package tech.galvirix.botulib.bean

/**
 * 输出对象
 */
data class CityOutObj(
        var hotAreas:ArrayList<CityObj>,
        var citys:ArrayList<CityObj>
)
