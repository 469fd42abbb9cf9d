/*
 * Paged request filtered by one shop; the constructor hands the page number to the paging base
 * class.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class EmployeeManageJavaParamsObjJava extends MBaseJavaPageJavaParamsObj{

    public String shopId;

    public EmployeeManageJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }
}
