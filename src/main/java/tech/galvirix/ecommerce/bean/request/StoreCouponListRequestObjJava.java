/*
 * Carries the shop id and paging values for a shop coupon list request. The fields are public and
 * also have setters, and both ints stay 0 until set.
 */
package tech.galvirix.ecommerce.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 店铺优惠券列表请求参数对象
 */
public class StoreCouponListRequestObjJava extends MBaseJavaParamsObj
{
    //店铺id
    public String shopId;
    //分页信息
    public int pageNo;
    public int pageSize;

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
