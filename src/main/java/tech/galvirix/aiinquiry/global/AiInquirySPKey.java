package tech.galvirix.aiinquiry.global;

import java.util.Locale;

import tech.galvirix.botulib.util.MUserManager;

/**
 * key
 */

public interface AiInquirySPKey {
    /**
     * 问诊记录
     */
    String KEY_INQUIRY_RECORD = String.format(Locale.CHINA, "KEY_INQUIRY_RECORD_%s", MUserManager.Companion.getInstance().getUserId());
    /**
     * 唯一编码
     */
    String KEY_INQUIRY_UNIQUECODE = String.format(Locale.CHINA, "KEY_INQUIRY_UNIQUECODE_%s", MUserManager.Companion.getInstance().getUserId());
}
