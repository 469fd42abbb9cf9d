/*
 * Request parameters carrying a step count as text.
 */
package tech.galvirix.businesscomponent.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class AppSportSetpRequestObjJava extends MBaseJavaParamsObj {
    /**
     * 运动步数
     */
    public String number;
}
