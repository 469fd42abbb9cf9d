package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import java.util.List;

import tech.galvirix.aiinquiry.bean.QuestionOrAnswerObj;

/**
 * Ai问诊问题Obj<br/>
 */

public class InquiryQuestionObj {
    /**
     * 问题-问题(如果有问题)
     */
    public List<QuestionOrAnswerObj> data ;

    /**
     * 问题：id
     */
    public String symptom_id;

    /**
     * 问题：name
     */
    public String symptom_name;

    /**是否终点(0:没有， 1终点)*/
    public int flag;
}
