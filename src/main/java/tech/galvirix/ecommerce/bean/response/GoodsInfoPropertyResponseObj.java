package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.PropertyObj;

/**
 * 获取商品卖点属性返回对象
 */
public class GoodsInfoPropertyResponseObj extends ECommerceBaseResponseObj<List<PropertyObj>>
{
}
