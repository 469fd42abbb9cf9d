// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// what a fill formatter may ask the line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
