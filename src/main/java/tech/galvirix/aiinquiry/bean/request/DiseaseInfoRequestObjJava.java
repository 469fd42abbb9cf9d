/*
 * Builds the disease-detail request, serialising the param object to JSON.
 */
package tech.galvirix.aiinquiry.bean.request;

import com.android.baselib.util.UJsonUtil;

/**
 * 疾病详情获取信息
 */
public class DiseaseInfoRequestObjJava extends AiInquiryBaseJavaRequestObj {

    public DiseaseInfoRequestObjJava(String type, String requestCode, DiseaseInfoParamObjJava diseaseInfoParamObj) {
        this.type = type;
        this.requestCode = requestCode;
        this.param = UJsonUtil.parseObj2Json(diseaseInfoParamObj);
    }

    /**
     * The QA004 default is always replaced by the constructor's type argument, because field
     * initialisers run before the constructor body.
     */
    public String type = "QA004";

    public String requestCode;

    /**{"disease_id":"0200591"}*/
    public String param;
}
