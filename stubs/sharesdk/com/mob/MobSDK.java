/*
 * Stand-in for MobSDK (com.mob), written for this build: keeps the application context; the keys
 * are taken and not checked, since no Mob server is reached.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
