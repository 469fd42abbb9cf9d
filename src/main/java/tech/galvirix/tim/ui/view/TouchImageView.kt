package tech.galvirix.tim.ui.view

import android.content.Context
import android.util.AttributeSet
import uk.co.senab.photoview.PhotoView

/**
 * 可双指缩放、双击放大的图片（基于PhotoView）
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PhotoView(context, attrs, defStyle)
