package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.GoodsPriceObj;

//获取商品价格类型返回对象
public class GoodsPriceResponseObj extends ECommerceBaseResponseObj<GoodsPriceObj>
{
}
