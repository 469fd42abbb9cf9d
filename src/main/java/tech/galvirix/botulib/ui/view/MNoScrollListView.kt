/*
 * Expands a ListView to show every row so it can sit inside a ScrollView.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * 展开全部行的ListView，用于ScrollView内部
 */
class MNoScrollListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting Int.MAX_VALUE right by 2 gives the largest size that fits in a measure spec's
        // size field. With AT_MOST, the list measures at the summed height of all its items.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
