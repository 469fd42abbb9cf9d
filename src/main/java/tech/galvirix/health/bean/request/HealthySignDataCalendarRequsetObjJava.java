/*
 * Query for sign data under one project type, with date and time both held as strings.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类的用途描述：查询特征数据Request
 */
public class HealthySignDataCalendarRequsetObjJava extends MBaseJavaParamsObj {
    public String typeId;//项目类
    public String date;


    public String time;

}
