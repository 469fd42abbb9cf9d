/*
 * Requests one consultation's details by order id, which the field comment marks as required.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class InterrogationDetailRequestObjJava  extends MBaseJavaParamsObj {

    /**
     * orderId	订单ID   必填
     */
    public String orderId;

    public InterrogationDetailRequestObjJava(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Leaves orderId null, so it must be set before sending.
     */
    public InterrogationDetailRequestObjJava() {
    }
}
