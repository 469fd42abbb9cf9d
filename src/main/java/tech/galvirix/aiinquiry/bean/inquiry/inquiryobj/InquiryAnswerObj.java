/*
 * An answer reuses the question shape and adds a selection flag.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import java.util.ArrayList;

/**
 * Ai问诊回答Obj<br/>
 */
public class InquiryAnswerObj extends InquiryQuestionObj {

    /**是否被选*/
    public int check = 0;

    /**
     * Starts with an empty data list rather than null.
     */
    public InquiryAnswerObj(int check) {
        super();
        this.check = check;
        this.data = new ArrayList<>();
    }

}
