/*
 * Two callbacks, each receiving the image path whose selection changed.
 */
package tech.galvirix.tim.ui.mylistener

/**
 * 相册选图：选中、取消选中
 */
interface PhotoAddDeleteListener {
    fun photoAdd(path: String)

    fun photoDelete(path: String)
}
