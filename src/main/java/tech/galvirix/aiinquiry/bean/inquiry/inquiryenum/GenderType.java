/*
 * Maps the two genders to the integer codes 0 and 1.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * 性别均为: 0女, 1男。
 */
public enum GenderType {
    GENDER_NV(0), GENDER_NAN(1);
    public int gender;

    GenderType(int gender) {
        this.gender = gender;
    }
}
