/*
 * Draws a picker wheel and turns vertical drags and flings into a selected index. Touch only
 * changes scrollY, a pixel offset from currentItem, and onDraw places rows from that pair. When a
 * gesture ends, smoothScrollTo animates scrollY to a whole-row multiple; selectAfterScroll then
 * moves the offset into currentItem, zeroes scrollY and notifies the listener. currentItem may
 * hold any int, and getCurrentItemOf wraps or clamps it on each read. Row height, textSize times
 * lineSpacingMultiplier, drives measuring, drawing and snapping alike.
 */
package tech.galvirix.botulib.ui.view.pickerview.lib;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;

/**
 * 滚轮选择器：竖直拖动（可惯性滑动）选择一项，停下后对齐到最近的一项并回调OnItemSelectedListener。
 * 中间一行为选中项，上下两条分割线标出；cyclic为true时首尾相接。
 */
public class WheelView extends View {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private boolean isCyclic = true;
    /**
     * 可见的行数（含选中行），取奇数
     */
    private int itemsVisible = 7;
    /**
     * Row height is textSize times this, so the default 2 leaves one text height of spacing per
     * row.
     */
    private float lineSpacingMultiplier = 2.0F;
    private float textSize;

    /**
     * 选中的位置；scrollY为手指拖动产生、尚未对齐的偏移（像素，向上为正）
     */
    private int currentItem = 0;
    private float scrollY = 0;

    /**
     * paintCenter draws the row lying within half a row of the middle, paintOuter every other row,
     * and paintDivider the two band lines.
     */
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setColor(TEXT_COLOR_OUT);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(TEXT_COLOR_CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(DIVIDER_COLOR);
        setTextPaintSize();
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter keeps currentItem and only drops the pending offset; getCurrentItem then
        // clamps or wraps the old index against the new count.
        scrollY = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public final boolean isCyclic() {
        return isCyclic;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scrollY = 0;
        invalidate();
    }

    /**
     * 选中的位置（列表变短时取最后一项，循环时取模）
     */
    public final int getCurrentItem() {
        return getCurrentItemOf(currentItem);
    }

    /**
     * 选中的数据，没有数据时为null
     */
    public Object getCurrentSelectItem() {
        if (getItemsCount() == 0) {
            return null;
        }
        return adapter.getItem(getCurrentItem());
    }

    public final void setItemsVisible(int visibleCount) {
        // 保证为奇数，选中行居中
        this.itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public final int getItemsVisible() {
        return itemsVisible;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Non-positive values are ignored because row height is a divisor when drawing and
        // snapping.
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    /**
     * @param size 文字大小（sp）
     */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            setTextPaintSize();
            requestLayout();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void setTextPaintSize() {
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is exactly itemsVisible rows: 16 sp at multiplier 2 with 7 rows asks
        // for 224 sp, which resolveSize may cap or override.
        int height = (int) (getItemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        if (count == 0) {
            return;
        }
        // floor rather than truncation keeps remainder in [0, itemHeight) for negative offsets
        // too: itemHeight 100 and scrollY -30 give offsetItems -1 and remainder 70, putting the
        // current item 30 px below center.
        int offsetItems = (int) Math.floor(scrollY / itemHeight);
        float remainder = scrollY - offsetItems * itemHeight;
        // One row beyond the visible half on each side, so partly scrolled edge rows still appear;
        // 7 visible rows draw i from -4 to 4.
        int half = itemsVisible / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // ascent is negative, so this moves the baseline down by half the glyph height, centering
        // text vertically on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = getCurrentItem() + offsetItems + i;
            if (isCyclic) {
                // Double modulo wraps negatives: count 5 and index -2 give 3.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - remainder;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            // Only the row whose center is under half a row from the middle gets the dark paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            canvas.drawText(text, getWidth() / 2F, y + baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed, leaving it to the parent.
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // Cancelling leaves scrollY at its animated value and, through the canceled
                    // flag, skips selection, so the new drag continues from where the wheel stood.
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag for the rest of this
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY minus getY() positive, so scrollY grows and later
                // items move toward the center.
                scrollY = limitScroll(scrollY + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; an upward fling is negative, so -2000 px/s
                // pushes scrollY forward by 600 px.
                velocityTracker.computeCurrentVelocity(1000);
                // 惯性：按速度多滚动约0.3秒的距离
                float target = limitScroll(scrollY - velocityTracker.getYVelocity() * 0.3F);
                velocityTracker.recycle();
                velocityTracker = null;
                // Rounds to the nearest whole row: itemHeight 64 and target 600 give round(9.375)
                // = 9, settling at 576 px.
                smoothScrollTo(Math.round(target / getItemHeight()) * getItemHeight());
                break;
            default:
                break;
        }
        return true;
    }

    private float limitScroll(float value) {
        if (isCyclic) {
            return value;
        }
        float itemHeight = getItemHeight();
        int cur = getCurrentItem();
        // Bounds center the first or last item: count 10, current 3 and itemHeight 64 give -192 to
        // 384. Both are whole-row multiples, so the snap in ACTION_UP stays inside them.
        float min = -cur * itemHeight;
        float max = (getItemsCount() - 1 - cur) * itemHeight;
        return Math.max(min, Math.min(max, value));
    }

    private void smoothScrollTo(float target) {
        animator = ValueAnimator.ofFloat(scrollY, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            scrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after onAnimationCancel, so this flag keeps
            // a cancelled snap from committing a selection.
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled) {
                    selectAfterScroll();
                }
            }
        });
        animator.start();
    }

    /**
     * 滚动停止：把偏移折算进选中位置并回调
     */
    private void selectAfterScroll() {
        // After a snap scrollY is a whole-row multiple, e.g. 576 over 64 adds 9 rows before
        // wrapping or clamping.
        int items = Math.round(scrollY / getItemHeight());
        currentItem = getCurrentItemOf(getCurrentItem() + items);
        scrollY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    private int getCurrentItemOf(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (isCyclic) {
            return ((index % count) + count) % count;
        }
        // Non-cyclic clamps: count 5 and index 7 give 4, index -1 gives 0, while cyclic gives 2
        // for 7.
        return Math.max(0, Math.min(index, count - 1));
    }
}
