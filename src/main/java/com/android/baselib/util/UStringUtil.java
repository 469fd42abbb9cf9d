package com.android.baselib.util;

import com.android.baselib.UBaseApplication;

import java.util.regex.Pattern;

/**
 * String checks and string resources.
 */
public class UStringUtil {

    /** Mainland mobile numbers: 11 digits starting with 1 and a digit from 3 to 9. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    public static String[] getStringArray(int arrayResId) {
        return UBaseApplication.getApplication().getResources().getStringArray(arrayResId);
    }
}
