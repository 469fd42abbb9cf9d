// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// the chart's legend settings. The app switches the legend off everywhere, so the charts here draw none.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        NONE, SQUARE, CIRCLE, LINE
    }

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.SQUARE;
    private int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }
}
