package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.aiinquiry.bean.AiInquiryRecordObj;
import tech.galvirix.botulib.bean.MBasePageParseObj;

/**
 * 问诊记录响应对象
 */

public class AiInquiryRecordResponseObj extends MBasePageParseObj<AiInquiryRecordObj> {
}
