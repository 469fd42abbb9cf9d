/*
 * Request for sport chart data on a date given as a string.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class SportDataChatLineRequestObjJava extends MBaseJavaParamsObj {
    public String date;
}
