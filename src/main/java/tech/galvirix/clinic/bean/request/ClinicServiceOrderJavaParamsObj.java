/*
 * Request parameters for a service order: its type, order id and order status, all strings.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ClinicServiceOrderJavaParamsObj extends MBaseJavaParamsObj {
    public String type;
    public String orderId;
    public String orderStatus;
}
