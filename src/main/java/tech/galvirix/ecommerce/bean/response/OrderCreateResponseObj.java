package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.OrderCreateObj;

//订单创建返回对象
public class OrderCreateResponseObj extends ECommerceBaseResponseObj<OrderCreateObj>
{
}
