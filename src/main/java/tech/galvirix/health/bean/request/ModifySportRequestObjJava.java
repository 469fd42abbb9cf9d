/*
 * Fields for editing a sport record: its id, new time string and energy consumed.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 类描述：修改运动记录
 */

public class ModifySportRequestObjJava extends MBaseJavaParamsObj{
    public String recordId;
    public String sportTime;
    public double energyConsume;
}
