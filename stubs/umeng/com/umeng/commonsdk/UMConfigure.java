/*
 * Stand-in for UMeng's UMConfigure (com.umeng.commonsdk), written for this build. The served UMeng
 * common 9.5.6 cannot load on the JVM (its classes fail bytecode verification: no stack map frames),
 * its asms part is a native Android library, and it would send to UMeng's servers. Nothing is sent;
 * each call is written to the log (tag "UMeng").
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMeng", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMeng", "setLogEnabled " + enabled);
    }
}
