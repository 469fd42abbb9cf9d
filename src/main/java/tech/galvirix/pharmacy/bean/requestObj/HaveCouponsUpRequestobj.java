/*
 * Member discount request fields; every amount and rate is kept as a string and starts null.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 *  会员优惠 请求数据
 */

public class HaveCouponsUpRequestobj extends MBaseJavaParamsObj {

    //应收金额
    public String amountReceivable;

    /**
     * Held as a string like every other amount here.
     */
    public String receiveMoney;

    //优惠后金额
    public String discountPrice;

    //用户编号
    public String clientUserId;

    //优惠类型：无优惠;减免;优惠券
    public String discountType;

    //折扣比例
    public String discountRate;
}
