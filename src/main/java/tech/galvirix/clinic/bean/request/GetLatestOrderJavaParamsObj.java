/*
 * Request parameters holding the doctor id whose latest order is requested.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class GetLatestOrderJavaParamsObj extends MBaseJavaParamsObj {
    public String doctorId;
}
