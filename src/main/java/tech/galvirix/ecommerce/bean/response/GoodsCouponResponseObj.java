package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.GoodsCouponObj;

/**
 * 商品优惠券
 */
public class GoodsCouponResponseObj extends ECommerceBaseResponseObj<List<GoodsCouponObj>>
{
}
