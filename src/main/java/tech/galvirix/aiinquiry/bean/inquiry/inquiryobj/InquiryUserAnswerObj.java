/*
 * Holds the user's answers for gender, age, pregnancy, id and name. Gender defaults to female,
 * pregnancy to not pregnant, and age starts at 0.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.GenderType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.PregnancyType;

/**
 * 用户信息回答
 */
public class InquiryUserAnswerObj extends InquiryObj {
    public InquiryUserAnswerObj() {

    }

    /**
     * 0女, 1男
     */
    public GenderType gender = GenderType.GENDER_NV;
    public int age;
    /**
     *  0未孕, 1已孕
     */
    public PregnancyType pregnancy_flag = PregnancyType.PREGNANCY_NO;
    public String id;
    public String name;

}
