/*
 * Main-thread Handler that forwards each message to a weakly held WeakHandlerInter, so a pending
 * message does not keep the receiver alive.
 */
package com.android.baselib.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.baselib.ui.inter.WeakHandlerInter;

import java.lang.ref.WeakReference;

public class UHandler extends Handler {
    private WeakReference<WeakHandlerInter> mWeakHandlerInter;

    public UHandler(WeakHandlerInter weakHandlerInter) {
        super(Looper.getMainLooper());
        this.mWeakHandlerInter = new WeakReference<>(weakHandlerInter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the receiver has been collected, messages are dropped silently.
        if (mWeakHandlerInter != null && mWeakHandlerInter.get() != null) {
            mWeakHandlerInter.get().handleMessage(msg);
        }
    }
}
