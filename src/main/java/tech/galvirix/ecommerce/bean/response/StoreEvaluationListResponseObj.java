package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;

/**
 * 店铺评价列表返回对象
 */
public class StoreEvaluationListResponseObj extends ECommerceBaseResponseObj<MPagingDataObj<StoreEvaluationObj>>
{
}
