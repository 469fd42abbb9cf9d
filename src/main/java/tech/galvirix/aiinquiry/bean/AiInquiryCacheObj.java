/*
 * Snapshot of inquiry objects, stamped with its creation time in epoch milliseconds.
 */
package tech.galvirix.aiinquiry.bean;

import java.util.List;

import tech.galvirix.aiinquiry.bean.inquiry.AiInquiryObj;

public class AiInquiryCacheObj {

    public List<AiInquiryObj> aiInquiryObjs;

    public long cacheTime = System.currentTimeMillis();
}
