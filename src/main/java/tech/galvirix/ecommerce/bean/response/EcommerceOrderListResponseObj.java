package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.ecommerce.bean.EcommerceOrderObj;

/**
 * 订单列表返回对象
 */
public class EcommerceOrderListResponseObj extends ECommerceBaseResponseObj<MPagingDataObj<EcommerceOrderObj>>
{
}
