/*
 * Overriding both snap preferences applies the start alignment to vertical and horizontal
 * RecyclerView layouts alike.
 */
package tech.galvirix.tim.util

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

//平滑滚动时将目标item对齐到列表开头
class TIMTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

}
