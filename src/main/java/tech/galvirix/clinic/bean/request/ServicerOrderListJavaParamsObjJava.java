/*
 * Request parameters for a paged service order list, with no fields of its own. The constructor
 * passes the page number to the base class.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class ServicerOrderListJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {
    public ServicerOrderListJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }
}
