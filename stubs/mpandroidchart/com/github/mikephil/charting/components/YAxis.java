// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// a vertical axis; each line data set is scaled against the axis it depends on.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mSide;

    public YAxis(AxisDependency side) {
        mSide = side;
    }

    public AxisDependency getAxisDependency() {
        return mSide;
    }

    /**
     * Works out this axis' range from the data on it: the custom minimum/maximum where set, otherwise
     * the data's with 10% room; an empty range is widened by one on each free side.
     */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        float min = isAxisMinCustom() ? getAxisMinimum() : dataMin - range * 0.1f;
        float max = isAxisMaxCustom() ? getAxisMaximum() : dataMax + range * 0.1f;
        if (max - min <= 0f) {
            if (!isAxisMaxCustom()) {
                max = min + 1f;
            } else if (!isAxisMinCustom()) {
                min = max - 1f;
            } else {
                max = min + 1f;
            }
        }
        setComputedRange(min, max);
    }
}
