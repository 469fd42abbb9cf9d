package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.GoodsInfoObj;

//获取商品详情返回 GoodsInfoObj
public class GoodsInfoResponseObj extends ECommerceBaseResponseObj<GoodsInfoObj>
{
}
