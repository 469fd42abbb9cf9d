/*
 * Marks whether an inquiry entry carries a question, an answer, or both.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * ai问诊数据流向
 */
public enum InquiryDirectType {
    INQUIRYTYPE_QUESTION,
    INQUIRYTYPE_ANSWER, INQUIRYTYPE_QUESTION_AND_ANSWER
}
