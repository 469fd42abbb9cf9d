/*
 * Holds gender, age and pregnancy codes plus the chosen answers, serialised into an inquiry
 * request's param.
 */
package tech.galvirix.aiinquiry.bean.request;

import java.util.List;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryAnswerObj;

/**
 * 问诊接口： 提交参数的参数
 */
public class AiInquiryResultParamsObj {


    public int gender;
    public int age;
    public int pregnancy_flag;
    public List<InquiryAnswerObj> data;
}
