/*
 * Relays Android call-state changes to one CallListener, mapping idle, off-hook and ringing to its
 * three callbacks and logging each. A caller sets the listener with setCallListener, then
 * registers this object with TelephonyManager. Each state change calls the matching callback first
 * and then writes the log line.
 */
package com.tencent.qcloud.tim.uikit;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * 电话监听器：电话铃响，电话摘机，电话挂机
 */

public class TUIPhoneStateListener extends PhoneStateListener {

    /**
     * Set through setCallListener and read without a null check, so it has to be set before the
     * first state change arrives.
     */
    protected CallListener listener;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Any state other than these three matches no case and triggers nothing.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                //电话挂断
                listener.onCallIdle();
                TUIKitLog.e("TUIPhoneStateListener", "*****************电话挂断**************************");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //电话摘机（拨打出去或者通话时，其他地方有电话进来）
                listener.onCallOffHook();
                TUIKitLog.e("TUIPhoneStateListener", "*****************正在通话**************************");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //电话铃响
                listener.onCallRinging();
                TUIKitLog.e("TUIPhoneStateListener", "*****************电话响铃**************************");
                break;
        }
    }

    public void setCallListener(CallListener callListener) {
        listener = callListener;
    }

    public interface CallListener {

        /**
         * 挂断
         */
        void onCallIdle();

        /**
         * 摘机
         */
        void onCallOffHook();

        /**
         * 响铃
         */
        void onCallRinging();
    }
}
