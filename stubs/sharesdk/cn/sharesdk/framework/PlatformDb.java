/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this build: the signed-in user of one platform,
 * held in memory.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new LinkedHashMap<>();

    void fill(Map<String, String> user) {
        data.clear();
        data.putAll(user);
    }

    void clear() {
        data.clear();
    }

    /**
     * Only a stored userId counts here, whereas ShareSDK's PlatformDb checks the access token and
     * its expiry.
     */
    boolean isValid() {
        return data.get("userId") != null;
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }

    public String getUserId() {
        return data.get("userId");
    }

    public String getUserIcon() {
        return data.get("userIcon");
    }

    public String getUserGender() {
        return data.get("userGender");
    }

    public String getUserName() {
        return data.get("userName");
    }
}
