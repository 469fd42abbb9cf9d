/*
 * A ScrollView that reports every scroll change, and on each change whether the view now reaches
 * the bottom of its first child, to one optional listener.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 可监听是否滚动到底部的ScrollView
 */
class MScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollToBottomListener {
        fun onScrollToBottom()
        fun onNotScrollToBottom()
        fun onScroll(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int)
    }

    private var mListener: OnScrollToBottomListener? = null

    fun setScrollToBottomListener(listener: OnScrollToBottomListener?) {
        mListener = listener
    }

    /**
     * onScroll fires before the bottom check, even when there is no child. The bottom callbacks
     * fire on every change, not only when the state flips.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mListener?.onScroll(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        // For example, with a view height of 800 and a child of 2000, t reaching 1200 counts as
        // the bottom.
        if (t + height >= child.measuredHeight) {
            mListener?.onScrollToBottom()
        } else {
            mListener?.onNotScrollToBottom()
        }
    }
}
