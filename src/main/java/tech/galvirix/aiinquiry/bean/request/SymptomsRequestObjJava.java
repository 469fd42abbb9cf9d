/*
 * Requests symptoms for a body part, sent with gender, age, pregnancy flag and type. partId
 * defaults to empty.
 */
package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 获取症状提交参数<br/>
 */

public class SymptomsRequestObjJava extends MBaseJavaParamsObj {
    public SymptomsRequestObjJava() {
    }

    public String partId = "";

    public String gender;

    public int age;

    public String pregnancyFlag;

    public String type;
}
