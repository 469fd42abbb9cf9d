/*
 * Stand-in for JPush (cn.jpush.android), written for this build: no push server is reached.
 * Only the calls the app makes. The registration id comes from the system property
 * "jpush.registrationId" (empty when unset, as before a real registration); alias and tag
 * requests are answered as accepted.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Push is stopped until init, and after stopPush until resumePush. */
    private static boolean pushStopped = true;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    /** There is no SDK log to switch. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        pushStopped = false;
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registrationId", "");
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /**
     * A null alias or null tags leave the stored value unchanged. The result arrives on the main
     * looper with code 0 (accepted).
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = new LinkedHashSet<>(newTags);
        }
        if (callback != null) {
            final String resultAlias = alias;
            final Set<String> resultTags = tags;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, resultAlias, resultTags);
                }
            });
        }
    }
}
