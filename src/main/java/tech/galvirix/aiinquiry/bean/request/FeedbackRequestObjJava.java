package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 意见反馈Obj<br/>
 */
public class FeedbackRequestObjJava extends MBaseJavaParamsObj {

    /**评级*/
    public String grade;
    /**产品建议*/
    public String suggestion;
    /**请求code*/
    public String requestCode;

}
