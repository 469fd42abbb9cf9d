/*
 * A horizontal ruler value picker. mOffsetLines is the number of ticks to the left of the fixed
 * center indicator. Dragging changes it fractionally, and moveBy clamps it, derives the value from
 * the rounded offset, and notifies the listener only when the value changes. Releasing the finger
 * snaps to a whole tick. setValue resets range, step and offset and must be called for a range
 * other than the defaults 0..100 with step 1.
 */
package tech.galvirix.botulib.ui.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺选值：中间的指针为选中值，左右拖动刻度改变数值，每格为一个步长(per)，
 * 每10格一条长刻度并标出数值；松手后对齐到最近的刻度。
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private static final int LINE_COLOR = 0xFFCCCCCC;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int INDICATOR_COLOR = 0xFFFF6532;

    private float mMinValue = 0;
    private float mMaxValue = 100;
    private float mPerValue = 1;
    /**
     * Always kept within min..max; it changes only through setValue and moveBy.
     */
    private float mSelectorValue = 0;

    /**
     * 两条刻度之间的距离（像素）
     */
    private float mLineSpace;

    /**
     * 选中值左侧的刻度数（可为小数，拖动中）
     */
    private float mOffsetLines;
    /**
     * X position of the previous touch event. Each MOVE uses the change since the last event, not
     * since DOWN.
     */
    private float mLastX;

    private OnValueChangeListener mListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineSpace = 10 * density;
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(density);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mIndicatorPaint.setStrokeWidth(2 * density);
    }

    /**
     * @param selectorValue 选中值
     * @param minValue      最小值
     * @param maxValue      最大值
     * @param per           每格的步长
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        // A step of zero or less becomes 1, because the step is used as a divisor.
        mPerValue = per > 0 ? per : 1;
        mSelectorValue = Math.max(minValue, Math.min(maxValue, selectorValue));
        // For example, value 25, min 0 and step 5 give an offset of 5 ticks.
        mOffsetLines = (mSelectorValue - mMinValue) / mPerValue;
        invalidate();
    }

    /**
     * @param lineSpace 两条刻度之间的距离（dp），范围大时用较小的间距
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float per, float lineSpace) {
        if (lineSpace > 0) {
            // Converts dp to pixels. A non-positive value keeps the current spacing.
            mLineSpace = lineSpace * getResources().getDisplayMetrics().density;
        }
        setValue(selectorValue, minValue, maxValue, per);
    }

    public float getSelectorValue() {
        return mSelectorValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private int getTotalLines() {
        // A range that is not a whole number of steps is rounded: 0..1 with step 0.3 gives 3.33,
        // so 3 ticks.
        return Math.round((mMaxValue - mMinValue) / mPerValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2F;
        int height = getHeight();
        int total = getTotalLines();
        // Only ticks within half the width on either side of the center are drawn, plus one extra
        // on each side, clamped to 0..total.
        int first = Math.max(0, (int) Math.floor(mOffsetLines - centerX / mLineSpace) - 1);
        int last = Math.min(total, (int) Math.ceil(mOffsetLines + centerX / mLineSpace) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - mOffsetLines) * mLineSpace;
            // Tick indexes count from min, so long ticks and labels fall on min, min + 10 steps,
            // and so on, not on round values.
            boolean longLine = i % 10 == 0;
            float lineHeight = height * (longLine ? 0.4F : 0.2F);
            canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
            if (longLine) {
                canvas.drawText(format(mMinValue + i * mPerValue), x, lineHeight + mTextPaint.getTextSize() * 1.5F, mTextPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.5F, mIndicatorPaint);
    }

    private static String format(float value) {
        // Whole values print without ".0", for example 30 instead of 30.0.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta, which raises the offset and the
                // value.
                moveBy((mLastX - event.getX()) / mLineSpace, false);
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A zero move with snap rounds the offset to the nearest tick when the finger
                // lifts or the gesture is cancelled.
                moveBy(0, true);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(float lines, boolean snap) {
        // Clamping keeps the ruler from scrolling past the first or last tick.
        mOffsetLines = Math.max(0, Math.min(getTotalLines(), mOffsetLines + lines));
        if (snap) {
            mOffsetLines = Math.round(mOffsetLines);
        }
        // The offset is rounded even while dragging, so the value changes in whole steps while the
        // ruler moves smoothly.
        float value = mMinValue + Math.round(mOffsetLines) * mPerValue;
        // 去掉浮点误差，如 0.1 * 3 得到 0.3 而不是 0.30000001
        value = Math.round(value * 1000) / 1000F;
        value = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
        // The float comparison runs after rounding to three decimals, so a drag that stays on the
        // same tick fires no callback.
        if (value != mSelectorValue) {
            mSelectorValue = value;
            if (mListener != null) {
                mListener.onValueChange(value);
            }
        }
    }
}
