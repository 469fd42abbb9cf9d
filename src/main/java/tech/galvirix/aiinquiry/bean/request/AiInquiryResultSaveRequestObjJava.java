/*
 * Carries the fields needed to save an inquiry result. The result list is stored as a JSON string
 * in param.
 */
package tech.galvirix.aiinquiry.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;

/**
 * 问诊结果保存
 */

public class AiInquiryResultSaveRequestObjJava extends AiInquiryBaseJavaRequestObj {
    public String nameId;
    public String requestCode;
    public String name;
    public int gender;
    public int age;
    public String none;
    public String optional;
    public int pregnancyFlag;
    public String append;
    public String param;

    /**
     * Serialises the list to JSON; a null list yields an empty string, so param is never null
     * after this call.
     */
    public void setParam(ArrayList<AiInquiryResultObj> aiInquiryResultObjs) {
        param = aiInquiryResultObjs != null ? UJsonUtil.parseObj2Json(aiInquiryResultObjs) : "";
    }
}
