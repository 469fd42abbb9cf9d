/*
 * Request parameters for a paged store evaluation list, filterable by shop. Both constructors fix
 * pageSize at 15, so call setPageSize after construction to change it.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 店铺评价列表请求参数对象
 */
public class StoreEvaluationListRequestObjJava extends MBaseJavaParamsObj
{
    //店铺id
    public String shopId;
    /**
     * No constructor or setter here assigns flag, so it stays null unless written directly.
     */
    public String flag;
    //分页信息
    public int pageNo;
    public int pageSize;

    public StoreEvaluationListRequestObjJava(String shopId,int pageNo)
    {
        this.shopId = shopId;
        this.pageNo = pageNo;
        this.pageSize = 15;
    }

    /**
     * Leaves shopId null until setShopId is called.
     */
    public StoreEvaluationListRequestObjJava(int pageNo)
    {
        this.pageNo = pageNo;
        this.pageSize = 15;
    }

    public void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
}
