/*
 * A single-field request whose newUserId starts null until assigned.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class EmployeeTransferRequestObjJava extends MBaseJavaParamsObj {
    public String newUserId; //新用户id
}
