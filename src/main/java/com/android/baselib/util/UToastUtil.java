/*
 * Shows a message in a toast built from the custom layout u_view_toast, with the toast work done
 * inside a Runnable posted to the application's handler. Both methods share the static mToast and
 * tv_toastMsg: each call cancels the previous toast before building a new one, so a newer message
 * replaces one still on screen. The two methods differ only in the toast duration.
 */
package com.android.baselib.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselib.R;
import com.android.baselib.UBaseApplication;
import com.android.baselib.log.ULog;

public class UToastUtil {
    /**
     * Holds the last toast built, so the next call can cancel it; it stays non-null after the
     * first call.
     */
    public static Toast mToast;

    private static TextView tv_toastMsg;

    /**
     * 显示长时间Toast
     *
     * @param msg
     */
    public static void showToastLong(final String msg) {
        try {
            UBaseApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    // The empty text is never shown, because the default view is replaced with the
                    // inflated layout and the message goes into tv_toastMsg instead.
                    mToast = Toast.makeText(UBaseApplication.getApplication(), "", Toast.LENGTH_LONG);
                    View view = LayoutInflater.from(UBaseApplication.getApplication()).inflate(R.layout.u_view_toast, null);
                    tv_toastMsg = view.findViewById(R.id.tv_toastMsg);
                    mToast.setView(view);
                    // Anchors the toast at the bottom centre, raised by UScreenUtil.dp2px(150)
                    // from the bottom edge.
                    mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UScreenUtil.dp2px(150));
                    tv_toastMsg.setText(msg);
                    mToast.show();
                }
            });
        } catch (Exception e) {
            // The try only covers posting the Runnable; an exception thrown later inside run() is
            // not caught here.
            e.printStackTrace();
            ULog.INSTANCE.e(e);
        }
    }

    /**
     * 显示短时间Toast
     *
     * @param msg
     */
    public static void showToastShort(final String msg) {
        try {
            UBaseApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(UBaseApplication.getApplication(), "", Toast.LENGTH_SHORT);
                    View view = LayoutInflater.from(UBaseApplication.getApplication()).inflate(R.layout.u_view_toast, null);
                    tv_toastMsg = view.findViewById(R.id.tv_toastMsg);
                    mToast.setView(view);
                    mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UScreenUtil.dp2px(150));
                    tv_toastMsg.setText(msg);
                    mToast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ULog.INSTANCE.e(e);
        }
    }
}
