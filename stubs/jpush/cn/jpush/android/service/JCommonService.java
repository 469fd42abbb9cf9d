/*
 * Stand-in for JPush (cn.jpush.android), written for this build: the SDK's common service, which the
 * app subclasses. It holds no connection and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
