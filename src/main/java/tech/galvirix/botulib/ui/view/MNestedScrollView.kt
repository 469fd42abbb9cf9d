/*
 * A NestedScrollView that, while scrollable is true, takes over a touch gesture only when it moves
 * mostly vertically. Horizontal swipes therefore reach child views such as pagers.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

class MNestedScrollView : NestedScrollView {
    private var xLast = 0f
    private var yLast = 0f

    /**
     * False does not block scrolling; it only hands interception back to NestedScrollView's
     * default rules.
     */
    var scrollable = true

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_DOWN ->{
                xLast = ev.x
                yLast = ev.y
            }
            MotionEvent.ACTION_MOVE ->{
                val dx = ev.x - xLast
                val dy = ev.y - yLast
                // 只拦截纵向大于横向的滑动
                if (scrollable){
                    // Intercepts only once the vertical distance from touch-down passes the touch
                    // slop and exceeds the horizontal distance. With a slop of 24, dy 30 and dx 10
                    // intercept, while dy 30 and dx 40 do not.
                    return abs(dy) > ViewConfiguration.get(context).scaledTouchSlop && abs(dx) < abs(dy)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
