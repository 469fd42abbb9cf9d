/*
 * A ViewPager whose finger paging can be switched off. While it is off, both touch hooks return
 * false, so the pager neither intercepts nor handles swipes and touches reach its pages or bubble
 * up unhandled.
 */
package tech.galvirix.ecommerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 订单列表的ViewPager：setScrollable(false)后不再响应左右滑动翻页，只能通过setCurrentItem切换
 */
public class CustomOrderViewPager extends ViewPager {

    /**
     * Starts true, so paging works as in a plain ViewPager until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public CustomOrderViewPager(Context context) {
        super(context);
    }

    public CustomOrderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, super is never called, so the pager cannot start a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
