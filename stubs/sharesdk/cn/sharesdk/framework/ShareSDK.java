/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this build: no third-party app or server is
 * reached. Every platform action (share or sign-in) ends cancelled, unless a test sets
 * standInOutcome; a completed sign-in reports the user fields in standInUser.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** How a platform action ends. */
    public enum Outcome { CANCEL, COMPLETE, ERROR }

    /** Set only by tests; CANCEL otherwise. */
    public static volatile Outcome standInOutcome = Outcome.CANCEL;

    /** Set only by tests: keys "userId", "userName", "userGender", "userIcon" of a completed sign-in. */
    public static final Map<String, String> standInUser = new HashMap<>();

    private static final Map<String, Platform> platforms = new HashMap<>();

    /** The four platforms the app names; any other name gives null. */
    public static synchronized Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name) && !WechatMoments.NAME.equals(name)
                && !QQ.NAME.equals(name) && !QZone.NAME.equals(name)) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
