/*
 * RecyclerView decoration that gives every item a bottom gap of space dp, converted to pixels on
 * each call; the other offsets are left as they were passed in.
 */
package tech.galvirix.eshop.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.util.UScreenUtil

/**
 * 列表条目间距：每个条目下方留出 space dp，第一个条目之前不留
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = UScreenUtil.dp2px(space.toFloat())
    }
}
