/*
 * Request fields for adding a reminder; every field is a string, including the open flag.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddMeReminRequestObjJava extends MBaseJavaParamsObj {

    public String is_open;//是否开启
    public String content;//提醒内容
    public String times;//提醒时间
    public String repeat_cycle;//重复周期
}
