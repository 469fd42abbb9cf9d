/*
 * Requests deletion of the diagnosis records named in ids.
 */
package tech.galvirix.aiinquiry.bean.request;

/**
 * 诊断记录删除
 */
public class DiagnosisDeleteRequestObjJava extends AiInquiryBaseJavaRequestObj{
    public String ids;
}
