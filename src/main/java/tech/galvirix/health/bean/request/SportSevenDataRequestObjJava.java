/*
 * Query for seven-day sport data, selected by a single code string.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类的用途描述：查询近7天运动数据
 */
public class SportSevenDataRequestObjJava extends MBaseJavaParamsObj {

    public String code;//体检结果Code
}
