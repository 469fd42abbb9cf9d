/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.concurrent.CopyOnWriteArrayList;

/** Entry point: starts the IM SDK with the app's configs, logs in, and relays account events. */
public class TUIKit {
    private static Context appContext;
    private static final CopyOnWriteArrayList<IMEventListener> EVENT_LISTENERS = new CopyOnWriteArrayList<>();

    private static final V2TIMSDKListener SDK_LISTENER = new V2TIMSDKListener() {
        @Override
        public void onConnectSuccess() {
            for (IMEventListener l : EVENT_LISTENERS) {
                l.onConnected();
            }
        }

        @Override
        public void onConnectFailed(int code, String error) {
            for (IMEventListener l : EVENT_LISTENERS) {
                l.onDisconnected(code, error);
            }
        }

        @Override
        public void onKickedOffline() {
            for (IMEventListener l : EVENT_LISTENERS) {
                l.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            for (IMEventListener l : EVENT_LISTENERS) {
                l.onUserSigExpired();
            }
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().initSDK(appContext, sdkAppID,
                configs == null ? null : configs.getSdkConfig(), SDK_LISTENER);
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    /** Logs in to IM; onSuccess gets null, onError the SDK's code and message. */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc == null ? "" : desc);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc == null ? "" : desc);
                }
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !EVENT_LISTENERS.contains(listener)) {
            EVENT_LISTENERS.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        EVENT_LISTENERS.remove(listener);
    }

    /** The application context given to init, else the running application's. */
    public static Context getAppContext() {
        // TUIKit's own getAppContext returns only the context that init saved, but this stub falls
        // back to the running application, found through ActivityThread by reflection, when init
        // has not been called. It still gives null if that lookup fails.
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    return (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        return appContext;
    }
}
