/*
 * Exposes native operations to React Native JavaScript. These start activities by class name, hand
 * a result back through a held callback, close the current activity, toggle the tab bar by local
 * broadcast, and read and write key-value storage through USpUtil. openPageClassForResult stores
 * its callback in the static success field, and setActivityResultData later invokes and clears it.
 * Only one pending result is tracked, so a second call replaces the first callback. setData also
 * tries to parse each stored value as user info for MUserManager.
 */
package tech.galvirix.rn.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.log.ULog;
import com.android.baselib.util.USpUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tech.galvirix.botulib.bean.UserInfoInnerObj;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.rn.config.RNConfigs;

public class BTModule extends ReactContextBaseJavaModule {
    public static final String TAG = "BTModule";

    /**
     * Kept for showTabbar, which needs a context to reach LocalBroadcastManager.
     */
    private ReactApplicationContext context;

    public BTModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        // JS looks the module up by this name, not by the class name.
        return "BTModules";
    }

    /**
     * Left empty here, so JS sees no constants unless the map is filled before React reads
     * getConstants.
     */
    Map<String, Object> constants = new HashMap<>();

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return constants;
    }

    /**
     * className must be a fully qualified name that Class.forName can resolve. Every data value is
     * turned into a String extra with toString, so numbers and booleans reach the target activity
     * as text.
     */
    @ReactMethod
    public void openPageClass(String className, ReadableMap data) {
        try {
            Activity curActivity = getCurrentActivity();
            // With no current activity the call does nothing and logs nothing.
            if (curActivity != null) {
                if (!TextUtils.isEmpty(className)) {
                    Class curClass = Class.forName(className);
                    Intent intent = new Intent(curActivity, curClass);
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        Iterator<Map.Entry<String, Object>> iterator = data.getEntryIterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            String key = entry.getKey();
                            // A null value throws here; the outer catch logs it and no activity
                            // starts.
                            String value = entry.getValue().toString();
                            System.out.println(key + ":" + value);
                            bundle.putString(key, value);
                        }
                        intent.putExtras(bundle);
                    }
                    curActivity.startActivity(intent);
                } else {
                    ULog.INSTANCE.eT(TAG, "openPageClass: 跳转页面名称为空！");
                }
            }
        } catch (Exception e) {
            ULog.INSTANCE.eT(TAG, "openPageClass: 跳转页面名称不正确! " + e.getMessage());
        }
    }

    /**
     * Static so that setActivityResultData, which has no module instance, can reach the callback.
     * It stays set until that method delivers non-null data.
     */
    public static Callback success;

    @ReactMethod
    public void openPageClassForResult(ReadableMap data, final Callback callback, final Callback fail) {
        // Stored before data is checked, so even a null data map replaces any earlier pending
        // callback.
        success = callback;
        if (data != null) {
            Bundle bundle = new Bundle();
            Iterator<Map.Entry<String, Object>> iterator = data.getEntryIterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                // Unlike openPageClass, null values are kept as null extras instead of throwing.
                String value = entry.getValue() == null ? null : entry.getValue().toString();
                System.out.println(key + ":" + value);
                bundle.putString(key, value);
            }
            try {
                Activity curActivity = getCurrentActivity();
                if (curActivity != null) {
                    // className is read from the same bundle, so it is also passed to the target
                    // as an extra. An empty className starts nothing and does not call fail
                    // either.
                    String className = bundle.getString("className");
                    if (!TextUtils.isEmpty(className)) {
                        Class curClass = Class.forName(className);
                        Intent intent = new Intent(curActivity, curClass);
                        intent.putExtras(bundle);
                        curActivity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Unlike openPageClass, a failure here is reported back to JS through the fail callback.
                fail.invoke("不能打开Activity : " + e.getMessage());
            }
        }
    }

    /**
     * Delivers at most once per stored callback. Clearing success afterwards matters because a
     * React Native callback may only be invoked once. Null data leaves the callback pending.
     */
    public static void setActivityResultData(Bundle data) {
        if (success != null && data != null) {
            // Arguments.fromBundle turns the bundle into a map JS can read.
            success.invoke(Arguments.fromBundle(data));
            success = null;
        }
    }

    @ReactMethod
    public void closePage() {
        Activity curActivity = getCurrentActivity();
        if (curActivity != null) {
            curActivity.finish();
        }
    }

    @ReactMethod
    public void showTabbar(boolean isShow) {
        // Local broadcasts stay in this app's process; any receiver registered for
        // ACTTION_SHOW_TAB_BAR gets isShow through KEY_IS_SHOW.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(RNConfigs.ACTTION_SHOW_TAB_BAR);
        intent.putExtra(RNConfigs.KEY_IS_SHOW, isShow);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * An empty key rejects without writing. Otherwise the value is stored as given, and every call
     * tries to parse it as UserInfoInnerObj whatever the key is.
     */
    @ReactMethod
    public void setData(String key, String value, Promise promise) {
        try {
            if (TextUtils.isEmpty(key)) {
                promise.reject("key is null");
                return;
            }
            USpUtil.getInstance().put(key, value);
            // Reads the stored value back, so the log shows what USpUtil actually holds.
            ULog.INSTANCE.eT("", "setData: " + USpUtil.getInstance().getString(key));


            Gson gson = new Gson();
            // Parse failures are caught here, so storing a string that is not user info still
            // resolves success.
            try {
                UserInfoInnerObj userInfoInnerObj = gson.fromJson(value, UserInfoInnerObj.class);
                MUserManager.Companion.getInstance().setUserInfo(userInfoInnerObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            promise.resolve("success");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e.toString());
        }
    }

    @ReactMethod
    public void getData(String key, Promise promise) {
        try {
            if (TextUtils.isEmpty(key)) {
                promise.reject("key is null");
                return;
            }
            // Resolves with whatever USpUtil returns for the key, including for a key never set.
            promise.resolve(USpUtil.getInstance().getString(key));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e.toString());
        }
    }

    @ReactMethod
    public void removeKey(String key, Promise promise) {
        try {
            if (TextUtils.isEmpty(key)) {
                promise.reject("key is null");
                return;
            }
            // An empty key rejects before anything is removed.
            USpUtil.getInstance().remove(key);
            promise.resolve("success");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e.toString());
        }
    }

    @ReactMethod
    public void removeAll(Promise promise) {
        try {
            // Clears the whole USpUtil store, not only entries written from JS.
            USpUtil.getInstance().clear();
            promise.resolve("success");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e.toString());
        }
    }


    /**
     * 注册第三方账号，目前直接返回成功
     */
    @ReactMethod
    public void registThirdAccount(Promise promise) {
        try {
            // Resolves without doing any registration; the catch only covers a failing resolve.
            promise.resolve("registAndLoginIM success");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("registAndLoginIM fail");
        }
    }


    /**
     * 用于rn端logout
     */
    @ReactMethod
    public void logoutRN(Promise promise) {
        try {
            // Same clear as removeAll but with a different message. Only the key-value store is
            // cleared; the user info that setData handed to MUserManager is not reset here.
            USpUtil.getInstance().clear();
            promise.resolve("logoutRN success");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("logoutRN fail");
        }
    }


}
