/*
 * Base for requests that send a type code, a request code and a JSON-encoded param string. The
 * constructor only stores the three values.
 */
package tech.galvirix.aiinquiry.bean.request;

/**
 * Ai问诊NET请求结构，json<br/>
 */

public class AiInquityJsonRequestObjJava extends AiInquiryBaseJavaRequestObj {

    public AiInquityJsonRequestObjJava(String type, String requestCode, String param) {
        this.type = type;
        this.requestCode = requestCode;
        this.param = param;
    }

    public String type;

    public String requestCode;

    public String param;
}
