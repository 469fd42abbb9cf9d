/*
 * Holds gender, age, pregnancy flag and chosen symptoms for the first question submission. The
 * pregnancy flag defaults to 0.
 */
package tech.galvirix.aiinquiry.bean.request;

import java.util.List;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj;

/**
 * 问诊首次提交问题信息Obj
 */
public class InquiryQuestionParamObj {
    public int gender;

    //症状id列表
    public List<InquirySymptomObj> data;

    //是否怀孕 0否；1是
    public int pregnancy_flag = 0;

    //年龄
    public int age;
}
