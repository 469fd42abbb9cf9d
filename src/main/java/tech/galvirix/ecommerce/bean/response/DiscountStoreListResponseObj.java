package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.ecommerce.bean.DiscountStoreObj;

/**
 * 优惠店铺列表返回对象
 */
public class DiscountStoreListResponseObj extends ECommerceBaseResponseObj<MPagingDataObj<DiscountStoreObj>>
{
}
