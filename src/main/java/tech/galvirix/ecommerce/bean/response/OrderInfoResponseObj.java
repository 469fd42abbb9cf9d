package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.OrderInfoObj;

//获取订单详情返回对象
public class OrderInfoResponseObj extends ECommerceBaseResponseObj<OrderInfoObj>
{
}
