package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.GoodsOrderObj;

//获取订单列表返回对象
public class GoodsOrderListResponseObj extends ECommerceBaseResponseObj<List<GoodsOrderObj>>
{
}
