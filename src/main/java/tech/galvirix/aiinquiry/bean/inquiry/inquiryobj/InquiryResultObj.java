package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import java.util.List;

import tech.galvirix.aiinquiry.bean.DiagnosisObj;

/**
 * 问题诊断返回 Obj<br/>
 */
public class InquiryResultObj extends InquiryObj{

    /**问诊诊断结果集*/
    public List<DiagnosisObj> diagnosis;
}
