/*
 * Request parameters pairing an order id with the new order status, both strings.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class OrderUpdateStatusJavaParamsObj extends MBaseJavaParamsObj {
    public String orderId;
    public String orderStatus;

}
