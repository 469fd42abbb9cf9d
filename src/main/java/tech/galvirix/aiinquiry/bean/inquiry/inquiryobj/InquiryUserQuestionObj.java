package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.UserDataQuestionType;

/**
 * 用户数据信息询问
 */
public class InquiryUserQuestionObj extends InquiryObj {

    /**
     * 询问的用户数据类型
     */
    public UserDataQuestionType userDataQuestionType;
}
