/*
 * Lets a SwipeRefreshLayout pass horizontal drags to its child by refusing to intercept them,
 * while vertical gestures still go to the normal refresh handling. Each gesture is judged from its
 * ACTION_DOWN position against the system touch slop.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VpSwipeRefreshLayout : SwipeRefreshLayout {
    private var startX: Float = 0.toFloat()
    private var startY: Float = 0.toFloat()
    private var mTouchSlop: Int = 0
    private var mIsVpDragger: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
                mIsVpDragger = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a gesture is judged horizontal, it stays unintercepted until UP, CANCEL or
                // the next DOWN resets the flag.
                if (mIsVpDragger) {
                    return false
                }

                val endY = ev.y
                val endX = ev.x
                val distanceX = Math.abs(endX - startX)
                val distanceY = Math.abs(endY - startY)

                // With a slop of 8, dx 20 and dy 5 counts as horizontal and returns false. dx 5
                // and dy 20 falls through to super.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mIsVpDragger = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
