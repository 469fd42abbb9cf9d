/*
 * Store coupon, Serializable, with amounts and status as strings and times as long values.
 */
package tech.galvirix.ecommerce.bean;

import java.io.Serializable;

/**
 * Des : 门店优惠券
 */

public class StoreCouponObj implements Serializable{

    public String id;
    public String shopId;
    public String name;
    public String discountsAmount;
    public String discountsMoney;
    public String discountsCondition;

    /**
     * Fixed defaults that stay in place unless something assigns these fields; createDate has no
     * default and starts at 0.
     */
    public long startTime=1514736000000L;
    public long endTime=1519833600000L;
    public long createDate;
    public String scope;
    public String state;
    public String discountsStatus;//优惠券状态
    public String shopPic;
    public String shopName;
    public String principalName;//联系人姓名
    public String principalPhone;//联系人电话
}
