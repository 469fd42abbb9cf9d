/*
 * Holds the disease id that DiseaseInfoRequestObjJava serialises into param.
 */
package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 疾病详情获取信息: param [疾病编号]
 */
public class DiseaseInfoParamObjJava extends MBaseJavaParamsObj {

    public String disease_id;
}
