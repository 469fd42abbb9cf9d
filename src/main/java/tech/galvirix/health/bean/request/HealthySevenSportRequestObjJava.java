/*
 * Request carrying a single code for querying recent sport data.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类的用途描述：查询最近七天运动数据
 */
public class HealthySevenSportRequestObjJava extends MBaseJavaParamsObj {

    public String code;//编号

}
