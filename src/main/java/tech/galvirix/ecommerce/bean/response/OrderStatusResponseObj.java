package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.OrderStatusObj;

//获取available_status返回对象
public class OrderStatusResponseObj extends ECommerceBaseResponseObj<OrderStatusObj>
{
}
