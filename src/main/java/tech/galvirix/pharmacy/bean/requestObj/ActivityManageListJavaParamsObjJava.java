/*
 * Holds the filters for a paged activity list request; the page number goes to the paging base
 * class.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

//活动管理 列表请求
public class ActivityManageListJavaParamsObjJava extends MBaseJavaPageJavaParamsObj {

    public String shopName = "";
    public String shopId = "";
    public String activityName = "";
    /**
     * Starts null, unlike the other filters, which start as empty strings.
     */
    public String discountsStatus;

    public ActivityManageListJavaParamsObjJava(int pageNo) {
        super(pageNo);
    }

}
