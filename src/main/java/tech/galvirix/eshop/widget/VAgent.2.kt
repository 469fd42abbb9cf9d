package tech.galvirix.eshop.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import com.android.baselib.util.UActivityUtil
import tech.galvirix.eshop.R

// 标记加载视图的 tag key
private const val LOADING_VIEW_TAG_KEY = 161061273

/**
 * Adds a full-screen loading view to the current activity and tags it with LOADING_VIEW_TAG_KEY =
 * true. It does nothing when there is no current activity or it is destroyed.
 */
fun showTopActivityLoading() {
    val act = UActivityUtil.getCurrentActivity() ?: return
    if (act.isDestroyed) {
        return
    }
    val decorView = act.window.decorView as ViewGroup
    val loadingView = LayoutInflater.from(decorView.context).inflate(R.layout.u_view_loading, decorView, false)
    loadingView.setTag(LOADING_VIEW_TAG_KEY, true)
    act.addContentView(loadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/**
 * Scans the decor view's direct children and removes the first one carrying the loading tag, so at
 * most one per call.
 */
fun dismissTopActivityLoading() {
    val act = UActivityUtil.getCurrentActivity() ?: return
    if (act.isDestroyed) {
        return
    }
    val decorView = act.window.decorView as ViewGroup
    var index = 0
    val count = decorView.childCount
    while (index <= count) {
        val child = decorView.getChildAt(index)
        // getChildAt returns null for an index outside the child range, so the null check covers
        // every index visited.
        if (child != null && child.getTag(LOADING_VIEW_TAG_KEY) == true) {
            decorView.removeView(child)
            break
        }
        index++
    }
}
