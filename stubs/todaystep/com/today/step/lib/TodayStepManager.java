/*
 * Stand-in for TodayStepCounter (com.today.step.lib), written for this build: starts the step
 * service. There is no step sensor; see TodayStepService for where the count comes from.
 */
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

public class TodayStepManager {

    public static void startTodayStepService(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
