/*
 * Requests a unique code, sending fixed type and app values.
 */
package tech.galvirix.aiinquiry.bean.request;

/**
 * Ai问诊NET请求结构 唯一code请求参数<br/>
 */

public class AiInquityUniqueCodeRequestObjJava extends AiInquiryBaseJavaRequestObj {

    public String type = "10";
    public String app = "20";
}
