/*
 * Wrapper around SPUtils, keyed by preferences file name. Each getInstance builds a new wrapper
 * around the SPUtils for that name; the no-argument form uses SPUtils's default file. Every put,
 * get, remove and clear is passed straight through, so defaults and storage behaviour follow
 * SPUtils.
 */
package com.android.baselib.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * SharedPreferences by file name; delegates to blankj's SPUtils, which has the same calls.
 */
public class USpUtil {

    /**
     * The only field, and every call goes through it, so the wrapper keeps no state of its own.
     */
    private final SPUtils mSpUtils;

    private USpUtil(SPUtils spUtils) {
        mSpUtils = spUtils;
    }

    /**
     * Nothing is cached here; each call returns a new wrapper object.
     */
    public static USpUtil getInstance() {
        return new USpUtil(SPUtils.getInstance());
    }

    public static USpUtil getInstance(String spName) {
        return new USpUtil(SPUtils.getInstance(spName));
    }

    public void put(String key, String value) {
        mSpUtils.put(key, value);
    }

    public void put(String key, int value) {
        mSpUtils.put(key, value);
    }

    public void put(String key, long value) {
        mSpUtils.put(key, value);
    }

    public void put(String key, float value) {
        mSpUtils.put(key, value);
    }

    public void put(String key, boolean value) {
        mSpUtils.put(key, value);
    }

    /**
     * The one-argument getters leave the missing-key value to SPUtils. Pass a default to control
     * what an absent key returns.
     */
    public String getString(String key) {
        return mSpUtils.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return mSpUtils.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return mSpUtils.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return mSpUtils.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return mSpUtils.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return mSpUtils.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mSpUtils.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSpUtils.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        mSpUtils.remove(key);
    }

    public void remove(String key, boolean isCommit) {
        mSpUtils.remove(key, isCommit);
    }

    public void clear() {
        mSpUtils.clear();
    }
}
