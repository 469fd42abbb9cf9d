package tech.galvirix.ecommerce.bean.response;

import java.util.ArrayList;

/**
 * 商品待评价列表返回对象
 */
public class GoodsEvaliationResponeObj extends ECommerceBaseResponseObj<ArrayList<GoodsEvaliationDataObj>>
{
}
