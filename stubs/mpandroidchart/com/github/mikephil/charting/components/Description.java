// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this build:
// the chart's description setting. The app switches it off everywhere, so the charts here draw no description.
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public Description() {
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
