/*
 * Serializable picture entry holding its file path and a selection flag.
 */
package tech.galvirix.tim.bean.im

import java.io.Serializable

/**
 * 相册中的一张图片
 */
class PhotoAlbumInfoObj : Serializable {
    @JvmField
    var imagePath: String = ""
    @JvmField
    var isSelected: Boolean = false
}
