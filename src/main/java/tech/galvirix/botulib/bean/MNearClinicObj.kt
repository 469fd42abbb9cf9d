/*
 * Serializable holder for one nearby clinic: shop id, name, image URL and a split distance.
 */
package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 附近诊所；value + unit 为距离，如 "1.2" + "km"
 */
class MNearClinicObj : Serializable {
    var shopId: String? = null
    var shopName: String? = null
    var shopImageUrl: String? = null
    var value: String? = null
    var unit: String? = null
}
