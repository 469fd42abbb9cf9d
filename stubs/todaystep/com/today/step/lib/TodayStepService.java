/*
 * Stand-in for TodayStepCounter (com.today.step.lib), written for this build: the step service.
 * No sensor is read; today's step count is the system property "todaystep.count" (0 when unset),
 * read on every query.
 */
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TodayStepService extends Service {

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return Integer.getInteger("todaystep.count", 0);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
