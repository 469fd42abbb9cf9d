/*
 * Request whose only own field is a flag string.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class HomeProsalRequestObjJava extends MBaseJavaParamsObj {

    public String flag;

}
