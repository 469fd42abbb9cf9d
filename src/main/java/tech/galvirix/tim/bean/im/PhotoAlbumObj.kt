/*
 * Serializable album grouping picture entries under a bucket name.
 */
package tech.galvirix.tim.bean.im

import java.io.Serializable

/**
 * 相册（一个图片目录）
 */
class PhotoAlbumObj : Serializable {
    @JvmField
    var bucketName: String = ""
    @JvmField
    var imageList: ArrayList<PhotoAlbumInfoObj> = ArrayList()
}
