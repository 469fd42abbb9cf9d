/*
 * Request fields for seven-day data, with age, gender and height all sent as strings.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class HealthySevenDataRequest extends MBaseJavaParamsObj {
    public String type_id;//项目Id
    public String age;//年龄
    public String gender;//性别
    public String height;//身高
}
