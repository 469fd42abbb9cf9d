package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.EcoCouponListObj;

/**
 * 商城优惠券列表返回对象
 */
public class EcoCouponListResponseObj extends ECommerceBaseResponseObj<EcoCouponListObj>
{

}
