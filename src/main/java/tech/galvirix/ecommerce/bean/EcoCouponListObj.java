/*
 * Splits coupons by state into enable, expired and used lists.
 */
package tech.galvirix.ecommerce.bean;

import java.util.List;

/**
 * Des : 生鲜平台 我的优惠券 列表
 */

public class EcoCouponListObj {


    public List<EnableBean> enable;
    public List<ExpiredBean> expired;
    public List<UsedBean> used;

    /**
     * Adds nothing to EcoCouponObj; each state subclass only gives its list a distinct element
     * type.
     */
    public static class EnableBean extends EcoCouponObj{

    }

    public static class ExpiredBean extends EcoCouponObj{

    }

    public static class UsedBean extends EcoCouponObj{

    }
}
