package tech.galvirix.aiinquiry.bean.response;

import java.util.List;

import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryQuestionObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * Description: AI问诊获取消息
 */
public class InquiryQuestionResponseObj extends MBaseParseObj<List<InquiryQuestionObj>> {
}
