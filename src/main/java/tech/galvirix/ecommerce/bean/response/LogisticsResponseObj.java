package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.LogisticsObj;

//获取物流列表返回对象
public class LogisticsResponseObj extends ECommerceBaseResponseObj<LogisticsObj>
{
}
