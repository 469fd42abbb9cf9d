package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.botulib.bean.MBasePageParseObj;

/**
 * 获取就诊人响应对象
 */
public class InquiryUserResponseObj extends MBasePageParseObj<InquiryUserObj> {
}
