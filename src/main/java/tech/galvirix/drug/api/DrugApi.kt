/*
 * Holds drug and shop endpoint URLs, each built once from an MApiConfig base plus a fixed path. A
 * helper turns relative image paths into absolute ones.
 */
package tech.galvirix.drug.api

import android.text.TextUtils
import java.util.Locale
import tech.galvirix.botulib.api.MApiConfig

object DrugApi {

    /**查找附近的药店*/
    val findNearbyDrugstore: String =
        MApiConfig.lifeMallShops + "api/shops/findNearbyDrugstore"

    /** 电子商务系统的全接口  */
    val ECOMMERCE_API_ALL = MApiConfig.lifeMallShopsV100 + "api/ecommerce/new/api"

    /** 根据地理坐标找药店 */
    val apiNear3kmByDrugstore = MApiConfig.lifeMallShops + "api/shops/selectNearbyDrugstore"

    fun initImageUrl(imageUrl: String): String {
        var imageUrl = imageUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            // Empty values and anything starting with http, which includes https, are returned as
            // given. Otherwise, for example, img/a.png becomes the system-property server, or the
            // fallback host, followed by /img/a.png.
            if (!imageUrl.startsWith("http")) {
                MApiConfig.netType
                imageUrl = String.format(
                    Locale.CHINA, "%s/%s",
                    System.getProperty("biconlife.server") ?: "https://appstore.example",
                    imageUrl
                )
            }
        }
        return imageUrl
    }

}
