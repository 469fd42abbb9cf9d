// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// shows a value as a percentage with one decimal, e.g. "45.6 %".
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
