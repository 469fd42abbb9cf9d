/*
 * Carries the list of symptoms a user picked, as an inquiry payload.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import java.util.List;

/**
 * 症状选择结果
 */
public class InquirySymptomAnswerObj  extends InquiryObj{
    public List<InquirySymptomObj> inquirySymptomObjs;

    /**
     * Stores the given list reference directly; null is kept.
     */
    public InquirySymptomAnswerObj(List<InquirySymptomObj> inquirySymptomObjs) {
        this.inquirySymptomObjs = inquirySymptomObjs;
    }
}
