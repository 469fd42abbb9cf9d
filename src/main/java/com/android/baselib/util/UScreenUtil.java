/*
 * Unit conversions and screen sizes read from the system Resources' display metrics. These need no
 * Context, but they do not reflect any app-level configuration overrides.
 */
package com.android.baselib.util;

import android.content.res.Resources;

/**
 * Sizes in pixels for the screen the app runs on (the system's display metrics).
 */
public class UScreenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform dimen by name; the result is 0 when the lookup finds nothing.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
