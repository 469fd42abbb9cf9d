/*
 * An EditText that, while its own content can scroll vertically, keeps a parent from intercepting
 * the touch gesture so the drag scrolls the text.
 */
package tech.galvirix.botulib.ui.view.other

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 多行输入框：内容可滚动时，拦截父ScrollView的触摸事件，使输入框自身滚动
 */
open class ScrollEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only when there is content to scroll in either direction; otherwise the parent handles
        // scrolling normally.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // The flag is requested as true on each event until UP or CANCEL, where it is set back
            // to false so the parent can intercept again.
            parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        }
        return super.onTouchEvent(event)
    }
}
