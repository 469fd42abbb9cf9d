package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.ShoppingCartObj;

/**
 * 商品购物车相关的返回对象
 */
public class ShoppingCartResponseObj extends ECommerceBaseResponseObj<ShoppingCartObj>
{
}
