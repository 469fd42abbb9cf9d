package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 地图导航目的地（MLocationMapGoActivity 的 M_OBJ）
 */
data class MLocationMapGoObj(
        var name: String,
        var address: String,
        var latitude: Double,
        var longitude: Double
) : Serializable
