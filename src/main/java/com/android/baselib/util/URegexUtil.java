package com.android.baselib.util;

import com.blankj.utilcode.util.RegexUtils;

/**
 * Identity-card number checks; blankj's RegexUtils holds the same rules.
 */
public class URegexUtil {

    public static boolean isIDCard15(CharSequence input) {
        return RegexUtils.isIDCard15(input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return RegexUtils.isIDCard18(input);
    }
}
