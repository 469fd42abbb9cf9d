package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 搜索症状参数
 *
 */

public class SymptomSearchRequestObjJava extends MBaseJavaParamsObj {

    /**症状内容*/
    public String name;

    /**0-女,1-男*/
    public String gender;
    /**年龄*/
    public int age;
    /**0-未怀孕,1-已怀孕*/
    public String pregnancyFlag;
}
