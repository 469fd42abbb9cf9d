/*
 * Holds one banner; only id sits in the constructor, so data-class equality and copy compare and
 * carry id alone.
 */
package tech.galvirix.botulib.bean

/**
 * 注释：banner详情对象
 */
data class BannerInfoObj(
        /**
         * id 主键
         */
        var id: String? = null
) {
    override fun toString(): String {
        // Yields the image address, or empty text when it is null.
        return bannerImage?:""
    }

    var bannerName: String? = null
    var bannerUrl: String? = null
    var bannerImage: String? = null
    var bannerSort: String? = null
    var responseType = -1
    var goodsIds: String? = null
    var bannerFlag: String? = null
    var bannerModular: String? = null
    var bannerPosition: String? = null
    var bannerContext: String? = null

    var extData: String? = null

}
