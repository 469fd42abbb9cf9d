/*
 * Identifies a clinic service order by its id, together with a type and order status, all held as
 * strings.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ClinicServiceOrderJavaParamsObj extends MBaseJavaParamsObj {

    /**
     * orderId : xxx
     * type : 1
     */

    public String orderId;
    public String type;
    public String orderStatus;

}
