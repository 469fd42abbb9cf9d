/*
 * Keeps the running Application instance and a Handler in static fields from onCreate onward, and
 * lazily reads the app's version code and name from the package manager, caching each after the
 * first successful lookup. Both version getters go through the static instance, so they must be
 * called after onCreate.
 */
package com.android.baselib;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;


public class UBaseApplication extends MultiDexApplication {
    private static UBaseApplication mApplication;
    private static Handler mHandler;
    /**
     * -1 marks the code as not yet read; the getter looks it up while the value is negative.
     */
    private long mAppVersionCode = -1L;
    private String mAppVersionName = "";
    public static Handler getHandler() {
        return mHandler;
    }
    public static UBaseApplication getApplication() {
        return mApplication;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler binds to the looper of the calling thread, which here is the one
        // running onCreate.
        mHandler = new Handler();
        mApplication = this;
    }

    public Long getAppVersionCode (){
        // If the package lookup fails, the value stays -1 and the next call tries again.
        if (mAppVersionCode < 0){
            try {
                PackageInfo packageInfo = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(),0);
                // getLongVersionCode exists only from API 28; older releases expose only the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mAppVersionCode = packageInfo.getLongVersionCode();
                }else{
                    mAppVersionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  mAppVersionCode;
    }

    public String getAppVersionName(){
        // An empty or null name counts as not cached, so a failed lookup or a null versionName is
        // retried on the next call.
        if (TextUtils.isEmpty(mAppVersionName)) {
            try {
                mAppVersionName = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mAppVersionName;
    }

}
