/*
 * Builds the ongoing-inquiry request with type QA003, serialising the given params to JSON as
 * param.
 */
package tech.galvirix.aiinquiry.bean.request;

import android.text.TextUtils;

import com.android.baselib.util.UJsonUtil;

/**
 * Ai问诊NET请求结构 - 正常问诊<br/>
 */

public class AiInquiryResultRequestObjJava extends AiInquityJsonRequestObjJava {

    public AiInquiryResultRequestObjJava(String nameId, String requestCode, AiInquiryResultParamsObj aiInquiryResultParamsObj) {
        super("QA003",requestCode, UJsonUtil.parseObj2Json(aiInquiryResultParamsObj));
        // A null or empty nameId is stored as an empty string.
        this.nameId = TextUtils.isEmpty(nameId) ? "" : nameId;
    }

    public String nameId = "";
}
