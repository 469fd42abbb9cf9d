/*
 * Stand-in for UMeng's MobclickAgent (com.umeng.analytics), written for this build (the served one
 * cannot load on the JVM; see UMConfigure). Nothing is sent; each page and event is written to the
 * log (tag "UMeng"), where a run or test can read it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String viewName) {
        Log.i("UMeng", "pageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.i("UMeng", "pageEnd " + viewName);
    }

    public static void onResume(Context context) {
        Log.i("UMeng", "resume " + (context != null ? context.getClass().getName() : null));
    }

    public static void onPause(Context context) {
        Log.i("UMeng", "pause " + (context != null ? context.getClass().getName() : null));
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("UMeng", "event " + eventId);
    }
}
