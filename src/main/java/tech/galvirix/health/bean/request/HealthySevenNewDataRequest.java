/*
 * Request for seven-day data, selected only by project type id.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class HealthySevenNewDataRequest extends MBaseJavaParamsObj {
    public String typeId;//项目Id
}
