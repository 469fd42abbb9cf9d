package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.botulib.bean.StringParseObj;

/**
 * 保存问诊结果业务响应对象
 */
public class SaveInquiryResultResponseObj extends StringParseObj {
}
