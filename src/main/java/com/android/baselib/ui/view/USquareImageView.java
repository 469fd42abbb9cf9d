/*
 * Image view that forces its height to follow its width.
 */
package com.android.baselib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class USquareImageView extends AppCompatImageView {

    public USquareImageView(Context context) {
        super(context);
    }

    public USquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, an exact width spec of 200px is also passed as the height spec, so ImageView
     * measures 200 by 200; an at-most width limit likewise becomes the height limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions to keep the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
