/*
 * Wraps one entry of an AI inquiry exchange: a payload held as the InquiryObj base type, plus its
 * kind, direction and send state. Kind defaults to in-progress diagnosis and state to success.
 */
package tech.galvirix.aiinquiry.bean.inquiry;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryDirectType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.SendStateType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryObj;

/**
 * Ai问诊Obj<br/>
 */
public class AiInquiryObj {

    /**返回内容-问题-答案-所有种类的实体均是此该类的属性*/
    public InquiryObj inquiryObj;
    /**问诊类型*/
    public InquiryType inquiryType = InquiryType.INQUIRYTYPE_DIAGNOSIS_ING;
    /**问诊数据流向*/
    public InquiryDirectType inquiryDirectType;
    /**问诊数据状态*/
    public SendStateType sendStateType = SendStateType.SEND_STATE_SUCCESS;

    /**
     * Only the direction is required; inquiryObj stays null until assigned.
     */
    public AiInquiryObj(InquiryDirectType inquiryDirectType) {
        this.inquiryDirectType = inquiryDirectType;
    }

}
