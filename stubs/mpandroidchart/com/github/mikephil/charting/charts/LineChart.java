// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// draws its line data sets on the Canvas: grid background, grid and axis lines, axis labels
// (through the axis' value formatter), then each set's fill (down to its fill formatter's line),
// line, point circles with holes and values. A tap selects the entry nearest in x and tells the
// value-selected listener. Drag, zoom and double-tap zoom are kept as settings only: the app turns
// them all off.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws the line data sets from their entries on every redraw and reports the entry nearest a tap;
 * unlike MPAndroidChart's LineChart it has no movable viewport, so the chart never pans or zooms,
 * and a selected entry is never marked on screen.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mLastHighlight;

    private final RectF mContent = new RectF();
    private float mXMin;
    private float mXMax;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final GestureDetector mGestureDetector;

    public LineChart(Context context) {
        super(context);
        mGestureDetector = createGestureDetector(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = createGestureDetector(context);
    }

    private GestureDetector createGestureDetector(Context context) {
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Only stored; nothing in this class reads it, so dragging never pans the chart, whereas in
     * MPAndroidChart enabling drag lets the user pan a zoomed chart.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Only stored and never read here, so pinch or axis scaling never happens, unlike
     * MPAndroidChart, where it turns on zooming by touch.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Only stored; the gesture detector here handles only single taps, so a double tap never
     * zooms, unlike MPAndroidChart, where double-tap zoom is on by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    @Override
    public void setData(LineData data) {
        mLastHighlight = null;
        super.setData(data);
    }

    // ---- ranges and layout ----

    private void prepare() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : mData.getDataSets()) {
            float[] yRange = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yRange[0] = Math.min(yRange[0], e.getY());
                yRange[1] = Math.max(yRange[1], e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
        } else if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        mXMin = xMin;
        mXMax = xMax;
        mXAxis.setRange(xMin, xMax);
        calculate(mAxisLeft, left);
        calculate(mAxisRight, right);

        float margin = dp(5f);
        float l = getPaddingLeft() + margin;
        float r = getWidth() - getPaddingRight() - margin;
        float t = getPaddingTop() + margin;
        float b = getHeight() - getPaddingBottom() - margin;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            l += widestLabel(mAxisLeft) + margin;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            r -= widestLabel(mAxisRight) + margin;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float labelHeight = mTextPaint.getFontSpacing() + dp(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                b -= labelHeight;
            } else {
                t += labelHeight;
            }
        }
        mContent.set(l, t, Math.max(l + 1f, r), Math.max(t + 1f, b));
    }

    private static void calculate(YAxis axis, float[] range) {
        if (range[0] > range[1]) {
            axis.calculate(0f, 0f);
        } else {
            axis.calculate(range[0], range[1]);
        }
    }

    private float widestLabel(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum())) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    /** Forced: exactly labelCount values from min to max. Otherwise round steps of about (max - min) / labelCount. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + range * i / (count - 1);
            }
            return values;
        }
        if (range <= 0f) {
            return new float[]{min};
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = (normal > 5 ? 10 : normal > 2 ? 5 : normal > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y, YAxis axis) {
        return mContent.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * mContent.height();
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set);
            }
            drawLine(canvas, set);
        }
        for (ILineDataSet set : sets) {
            if (set.isDrawCirclesEnabled()) {
                drawCircles(canvas, set);
            }
        }
        for (ILineDataSet set : sets) {
            if (set.isDrawValuesEnabled()) {
                drawValues(canvas, set);
            }
        }
        drawLabels(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                for (float value : labelValues(mXAxis, mXMin, mXMax)) {
                    float x = px(value);
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                for (float value : labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum())) {
                    float y = py(value, axis);
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                float x = axis == mAxisLeft ? mContent.left : mContent.right;
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        mTextPaint.setColor(Color.BLACK);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContent.bottom + dp(4f) - mTextPaint.ascent()
                    : mContent.top - dp(4f) - mTextPaint.descent();
            for (float value : labelValues(mXAxis, mXMin, mXMax)) {
                canvas.drawText(mXAxis.getFormattedLabel(value), px(value), y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            boolean onLeft = axis == mAxisLeft;
            mTextPaint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = onLeft ? mContent.left - dp(5f) : mContent.right + dp(5f);
            float centre = (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float value : labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum())) {
                canvas.drawText(axis.getFormattedLabel(value), x, py(value, axis) - centre, mTextPaint);
            }
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = axisOf(set);
        float fillY = py(set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : defaultFillPosition(axis), axis);
        mPath.reset();
        mPath.moveTo(px(entries.get(0).getX()), fillY);
        for (Entry e : entries) {
            mPath.lineTo(px(e.getX()), py(e.getY(), axis));
        }
        mPath.lineTo(px(entries.get(entries.size() - 1).getX()), fillY);
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        // The fill is painted at the full fill colour. MPAndroidChart instead draws it with the
        // data set's fill alpha, which defaults to 85, so the area under the line is translucent
        // there.
        mPaint.setColor(set.getFillColor());
        canvas.drawPath(mPath, mPaint);
    }

    /** Without a fill formatter the area is filled to zero when the axis spans it, else to the nearer axis end. */
    private static float defaultFillPosition(YAxis axis) {
        if (axis.getAxisMinimum() >= 0f) {
            return axis.getAxisMinimum();
        }
        if (axis.getAxisMaximum() <= 0f) {
            return axis.getAxisMaximum();
        }
        return 0f;
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.size() < 2) {
            return;
        }
        YAxis axis = axisOf(set);
        mPath.reset();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY(), axis);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);
    }

    private void drawCircles(Canvas canvas, ILineDataSet set) {
        YAxis axis = axisOf(set);
        float radius = dp(set.getCircleRadius());
        float holeRadius = dp(set.getCircleHoleRadius());
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getEntries()) {
            float x = px(e.getX());
            float y = py(e.getY(), axis);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, mPaint);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, holeRadius, mPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, ILineDataSet set) {
        YAxis axis = axisOf(set);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Values are always black here. MPAndroidChart takes each value's text colour from the
        // data set instead.
        mTextPaint.setColor(Color.BLACK);
        float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(3f);
        for (Entry e : set.getEntries()) {
            // Every value goes through the default formatter. MPAndroidChart formats values with
            // the data set's own value formatter, so a formatter set on a data set has no effect
            // in this class.
            canvas.drawText(DEFAULT_FORMATTER.getFormattedValue(e.getY()), px(e.getX()), py(e.getY(), axis) - lift, mTextPaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Selects the entry nearest the tap in x (then in y); tapping the selected entry again clears it. */
    private void onTap(float tapX, float tapY) {
        prepare();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            YAxis axis = axisOf(sets.get(i));
            for (Entry e : sets.get(i).getEntries()) {
                float dx = Math.abs(px(e.getX()) - tapX);
                float dy = Math.abs(py(e.getY(), axis) - tapY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        Highlight highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (highlight != null && mLastHighlight != null && mLastHighlight.getX() == highlight.getX()
                && mLastHighlight.getY() == highlight.getY() && mLastHighlight.getDataSetIndex() == bestSet) {
            highlight = null;
        }
        // The highlight is kept only to detect a second tap on the same entry and to inform the
        // listener. Nothing in this class draws it, whereas MPAndroidChart draws highlight lines
        // through a selected entry.
        mLastHighlight = highlight;
        if (mSelectionListener != null) {
            if (highlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }
}
