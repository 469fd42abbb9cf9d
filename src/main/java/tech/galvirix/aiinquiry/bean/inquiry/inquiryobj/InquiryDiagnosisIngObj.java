/*
 * Holds one in-progress diagnosis step as either a question or an answer. Each constructor fills
 * exactly one of the two fields and leaves the other null, so readers must check which is set.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

/**
 * 问题诊断返回 Obj<br/>
 * 可能为 问题 或 答案
 */

public class InquiryDiagnosisIngObj extends InquiryObj {

    /**
     * 用户的问题
     */
    public InquiryQuestionObj inquiryQuestionObj;
    /**
     * 用户的答案
     */
    public InquiryAnswerObj inquiryAnswerObj;

    public InquiryDiagnosisIngObj(InquiryQuestionObj inquiryQuestionObj) {
        super();
        this.inquiryQuestionObj = inquiryQuestionObj;
    }

    public InquiryDiagnosisIngObj(InquiryAnswerObj inquiryAnswerObj) {
        super();
        this.inquiryAnswerObj = inquiryAnswerObj;
    }
}
