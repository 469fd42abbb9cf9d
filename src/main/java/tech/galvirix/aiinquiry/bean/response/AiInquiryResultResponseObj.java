package tech.galvirix.aiinquiry.bean.response;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 问诊结果响应对象
 */

public class AiInquiryResultResponseObj extends MBaseParseObj<ArrayList<AiInquiryResultObj>> {
}
