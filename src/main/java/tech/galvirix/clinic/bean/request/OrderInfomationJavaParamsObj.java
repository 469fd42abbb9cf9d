/*
 * Request parameters holding a single order id for an order information lookup.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class OrderInfomationJavaParamsObj extends MBaseJavaParamsObj {
    public String orderId;
}
