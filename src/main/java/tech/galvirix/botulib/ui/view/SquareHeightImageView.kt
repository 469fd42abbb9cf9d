/*
 * Makes the image view square, using its measured height for both sides and ignoring the width
 * spec.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * description：缩放图(宽高相等,以高度为主)
 */
class SquareHeightImageView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatImageView(context, attr, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        // Clamps the height to the parent's limit: an AT_MOST 80px spec with a 120px height gives
        // 80 by 80.
        val measuredHeight = View.resolveSizeAndState(height, heightMeasureSpec, 0)
        this.setMeasuredDimension(measuredHeight, measuredHeight)
    }
}
