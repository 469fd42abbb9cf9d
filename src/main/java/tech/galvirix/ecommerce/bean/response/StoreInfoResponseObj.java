package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.StoreInfoObj;

/**
 * 店铺信息返回对象
 */
public class StoreInfoResponseObj extends ECommerceBaseResponseObj<StoreInfoObj>
{
}
