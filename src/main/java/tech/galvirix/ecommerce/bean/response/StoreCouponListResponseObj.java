package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.ecommerce.bean.StoreCouponObj;

/**
 * 店铺优惠券返回对象
 */
public class StoreCouponListResponseObj extends ECommerceBaseResponseObj<MPagingDataObj<StoreCouponObj>>
{
}
