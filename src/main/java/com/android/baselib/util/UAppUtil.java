/*
 * Static wrappers over AppUtils for the foreground state and the version code.
 */
package com.android.baselib.util;

import com.blankj.utilcode.util.AppUtils;

/**
 * The app's state and version, through blankj's AppUtils.
 */
public class UAppUtil {

    public static boolean isAppOnForeground() {
        return AppUtils.isAppForeground();
    }

    /**
     * The plain negation, so any state not reported as foreground counts as background.
     */
    public static boolean isAppOnBackground() {
        return !isAppOnForeground();
    }

    public static int checkVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
