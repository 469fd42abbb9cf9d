/*
 * Passes the ids as a single JSON-array string, not as a Java list.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

//员工删除
public class EmployeeDeleteRequestObjJava extends MBaseJavaParamsObj {
    public String idsJson; //["string"]用户 id,员工(数组)
}
