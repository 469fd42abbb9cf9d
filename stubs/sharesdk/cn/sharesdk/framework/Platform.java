/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this build: one third-party platform. Its actions
 * end as ShareSDK.standInOutcome says (cancelled unless a test says otherwise); the result reaches
 * the listener on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in (when needed) and fetches the user's profile; a completed sign-in fills the db. */
    public void showUser(String account) {
        HashMap<String, Object> res = new HashMap<>();
        if (ShareSDK.standInOutcome == ShareSDK.Outcome.COMPLETE) {
            db.fill(ShareSDK.standInUser);
            res.putAll(ShareSDK.standInUser);
        }
        finish(ACTION_USER_INFOR, res);
    }

    /** Shares the given content; nothing leaves the process. */
    public void share(HashMap<String, Object> params) {
        finish(ACTION_SHARE, new HashMap<String, Object>());
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    @Override
    public String toString() {
        return "Platform{" + name + "}";
    }

    /** Ends one action with the stand-in outcome; a null listener hears nothing. */
    private void finish(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener actionListener = listener;
        if (actionListener == null) {
            return;
        }
        final ShareSDK.Outcome outcome = ShareSDK.standInOutcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (outcome) {
                    case COMPLETE:
                        actionListener.onComplete(Platform.this, action, res);
                        break;
                    case ERROR:
                        actionListener.onError(Platform.this, action,
                                new IllegalStateException(name + " is not available in this build"));
                        break;
                    default:
                        actionListener.onCancel(Platform.this, action);
                }
            }
        });
    }
}
