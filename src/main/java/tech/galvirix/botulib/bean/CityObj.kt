/*
 * Holds a city that sorts by keyWords.
 */
package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 注释：列表城市对象
 */
data class CityObj(
        var code:String?,
        var name:String?,
        var keyWords:String?
): Comparable<CityObj>, Serializable {
    override fun compareTo(other: CityObj): Int {
        // A null own keyWords gives 0; a null other keyWords counts as empty.
        return keyWords?.compareTo(other?.keyWords ?: "")?:0
    }

}
