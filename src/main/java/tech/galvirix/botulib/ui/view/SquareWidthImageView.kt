/*
 * Makes the image view square, using its measured width for both sides and ignoring the height
 * spec.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * description：缩放图(宽相等,以宽度为主)
 */
class SquareWidthImageView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatImageView(context, attr, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // Clamps the width to the parent's limit: an EXACTLY 100px spec gives 100 by 100.
        val measuredWidth = View.resolveSizeAndState(width, widthMeasureSpec, 0)
        this.setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
