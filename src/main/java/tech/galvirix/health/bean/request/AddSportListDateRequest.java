/*
 * Request fields for adding a sport project by name under a type id.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AddSportListDateRequest extends MBaseJavaParamsObj {

    public String projectName;//项目名称
    public String typeId;//运动typeId
}
