/*
 * Requests one page of inquiry records, 15 per page, with nameId defaulting to empty.
 */
package tech.galvirix.aiinquiry.bean.request;

/**
 * 问诊记录
 */
public class AiInquiryRecordRequestObjJava extends AiInquiryBaseJavaRequestObj {

    public AiInquiryRecordRequestObjJava(int pageNo) {
        this.pageNo = pageNo;
    }

    public String nameId = "";
    public int pageNo;
    public int pageSize = 15;
}
