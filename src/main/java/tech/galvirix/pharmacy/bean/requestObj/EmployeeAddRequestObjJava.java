/*
 * Request fields naming a shop, a person and an account; all three start null until set.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 员工添加
 */

public class EmployeeAddRequestObjJava extends MBaseJavaParamsObj {
    public String shopId;

    public String name;

    public String account;
}
