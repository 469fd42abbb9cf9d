package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.StatusObj;

//获取订单信息返回对象
public class StatusResponseObj extends ECommerceBaseResponseObj<StatusObj>
{
}
