package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 基类的 用以java请求参数
 */
public class AiInquiryBaseJavaRequestObj extends MBaseJavaParamsObj {
}
