/*
 * Maps pregnancy status to the integer flag 0 or 1.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * 孕期： 0未孕, 1已孕
 */
public enum PregnancyType {
    PREGNANCY_NO(0), PREGNANCY_YES(1);
    public int pregnancy_flag;

    PregnancyType(int pregnancy_flag) {
        this.pregnancy_flag = pregnancy_flag;
    }
}
