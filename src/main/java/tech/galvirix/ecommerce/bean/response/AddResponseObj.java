package tech.galvirix.ecommerce.bean.response;

//添加收货地址 返回数据对象
public class AddResponseObj extends ECommerceBaseResponseObj<String>
{
}
