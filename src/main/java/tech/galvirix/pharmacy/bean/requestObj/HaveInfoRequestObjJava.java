/*
 * One-field request; clientUserId starts null until the caller fills it.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class HaveInfoRequestObjJava extends MBaseJavaParamsObj {

    //搜索关键字：门店VIP编号，手机号，昵称等
    public String clientUserId;
}
