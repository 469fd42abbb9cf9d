package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

/**
 * 优惠券场景接口
 */

public class CouponsContsRequestObjJava extends MBaseJavaParamsObj {
    // discountType: 1是有会员情况;0是无会员;
    public String discountType ;

    //用户编号( discountType=1 必传)
    public String clientUserId;

    //应收金额
    public String amountReceivable;

    // 金币数量( discountType=0 必传)
    public String goldNumber;
}
