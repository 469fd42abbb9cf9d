/*
 * Builds the first question submission with type QA002, serialising the symptom params to JSON.
 */
package tech.galvirix.aiinquiry.bean.request;

import android.text.TextUtils;

import com.android.baselib.util.UJsonUtil;

/**
 * 问诊首次提交问题信息
 */
public class InquiryQuestionRequestObjJava extends AiInquityJsonRequestObjJava {
    public InquiryQuestionRequestObjJava(String nameId, String requestCode, InquiryQuestionParamObj questionParamObj) {
        super("QA002",requestCode, UJsonUtil.parseObj2Json(questionParamObj));
        // A null or empty nameId is stored as an empty string.
        this.nameId = TextUtils.isEmpty(nameId) ? "" : nameId;
    }

    public String nameId = "";

}
