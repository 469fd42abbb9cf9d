package com.android.baselib.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (oldest first) and the one last resumed, kept by the application's
 * lifecycle callbacks.
 */
public class UActivityUtil {

    private static final List<Activity> sActivities = new ArrayList<>();

    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static void addActivity(Activity activity) {
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
        if (activity != null && activity == sCurrentActivity.get()) {
            sCurrentActivity = new WeakReference<>(null);
        }
    }

    /**
     * Finishes the [count] activities on top of the stack.
     */
    public static void finishActivity(int count) {
        for (int i = 0; i < count && !sActivities.isEmpty(); i++) {
            sActivities.remove(sActivities.size() - 1).finish();
        }
    }

    public static void finishAllActivity() {
        finishActivity(sActivities.size());
    }
}
