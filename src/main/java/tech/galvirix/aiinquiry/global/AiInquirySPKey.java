package tech.galvirix.aiinquiry.global;

import java.util.Locale;

import tech.galvirix.botulib.util.MUserManager;

/**
 * key
 */

public interface AiInquirySPKey {
    /**
     * 问诊记录. Built at each call, so it names the user signed in then.
     */
    static String KEY_INQUIRY_RECORD() {
        return String.format(Locale.CHINA, "KEY_INQUIRY_RECORD_%s", MUserManager.Companion.getInstance().getUserId());
    }
    /**
     * 唯一编码. Built at each call, so it names the user signed in then.
     */
    static String KEY_INQUIRY_UNIQUECODE() {
        return String.format(Locale.CHINA, "KEY_INQUIRY_UNIQUECODE_%s", MUserManager.Companion.getInstance().getUserId());
    }
}
