/*
 * Singleton for runtime permissions. Each helper passes a fixed permission set and request code to
 * requestPermission, which checks each permission and asks only for the missing ones. True means
 * the caller can go ahead now. False means either a null activity, or a request whose answer comes
 * in the activity's onRequestPermissionsResult with the matching code.
 */
package com.android.baselib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: each call answers whether all the permissions are granted already, and
 * asks for the missing ones when they are not.
 */
public class UPermissionUtil {

    /**
     * These codes tell the results apart in onRequestPermissionsResult, so they must not collide
     * with other request codes the activity uses.
     */
    public static final int REQUEST_CODE_SD = 4001;
    public static final int REQUEST_CODE_LOCATION = 4002;
    public static final int REQUEST_CODE_CONTACTS = 4003;
    public static final int REQUEST_CODE_CALL_PHONE = 4004;

    private static final UPermissionUtil INSTANCE = new UPermissionUtil();

    public static UPermissionUtil getInstance() {
        return INSTANCE;
    }

    /**
     * An empty permissions array returns true without asking. Example: with storage read granted
     * and write denied, only WRITE_EXTERNAL_STORAGE is requested under 4001, and false is
     * returned.
     */
    public boolean requestPermission(Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous and the user's answer is not known here, which is why false
        // is returned right away.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public boolean requestSD(Activity activity) {
        return requestPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SD);
    }

    public boolean requestLocation(Activity activity) {
        return requestPermission(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
    }

    public boolean requestContacts(Activity activity) {
        return requestPermission(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
    }

    public boolean requestCallPhone(Activity activity) {
        return requestPermission(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
    }
}
