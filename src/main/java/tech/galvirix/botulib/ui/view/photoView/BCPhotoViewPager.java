/*
 * A ViewPager whose intercept step swallows IllegalArgumentException, so multi-finger gestures on
 * zoomable pages do not crash.
 */
package tech.galvirix.botulib.ui.view.photoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放大图片的ViewPager：多指缩放时ViewPager可能抛出IllegalArgumentException（pointerIndex out of range），在此吞掉
 */
public class BCPhotoViewPager extends ViewPager {

    public BCPhotoViewPager(Context context) {
        super(context);
    }

    public BCPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child instead of the pager.
            return false;
        }
    }
}
