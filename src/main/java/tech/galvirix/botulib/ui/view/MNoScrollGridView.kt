/*
 * Expands a GridView to show every row so it can sit inside a ScrollView.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * 展开全部行的GridView，用于ScrollView内部
 */
class MNoScrollGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting Int.MAX_VALUE right by 2 gives the largest size that fits in a measure spec's
        // 30-bit size field. With AT_MOST, the grid measures at the full height of its rows
        // instead of a single row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
