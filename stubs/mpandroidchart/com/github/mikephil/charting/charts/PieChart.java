// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// draws its data set as slices on the Canvas, starting at the rotation angle and going clockwise,
// each slice's share of the total and colour taken from the data set, with the centre hole and,
// where the data asks for them, the values (as percentages with setUsePercentValues(true)).
// Rotation by touch and tap highlighting are kept as settings only: the app turns both off.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    /** Hole radius in percent of the pie's radius. */
    private float mHoleRadius = 50f;
    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private boolean mDrawCenterText = true;
    private boolean mHighlightPerTapEnabled = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.abs(e.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float margin = dp(5f);
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float width = getWidth() - getPaddingRight() - margin - left;
        float height = getHeight() - getPaddingBottom() - margin - top;
        float radius = Math.max(0f, Math.min(width, height) / 2f);
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        float holeRadius = radius * mHoleRadius / 100f;
        if (holeRadius > 0f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }

        if (mData.isDrawValuesEnabled()) {
            ValueFormatter formatter = mData.getValueFormatter() != null ? mData.getValueFormatter() : DEFAULT_FORMATTER;
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(dp(13f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = (radius + holeRadius) / 2f;
            angle = mRotationAngle;
            for (PieEntry e : entries) {
                float sweep = Math.abs(e.getValue()) / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                canvas.drawText(formatter.getFormattedValue(value),
                        cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius - (mTextPaint.ascent() + mTextPaint.descent()) / 2f,
                        mTextPaint);
                angle += sweep;
            }
        }
    }
}
