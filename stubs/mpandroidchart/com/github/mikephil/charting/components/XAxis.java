// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /** Called by the chart with the x range of its data. */
    public void setRange(float min, float max) {
        setComputedRange(min, max);
    }
}
