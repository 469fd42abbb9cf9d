/*
 * Stand-in for JPush (cn.jpush.android), written for this build: the receiver base the app extends.
 * With no push service behind it nothing arrives by itself; messages are handed in by calling
 * onMessage / onNotifyMessageOpened on the app's subclass.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
