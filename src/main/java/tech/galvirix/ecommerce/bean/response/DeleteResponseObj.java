package tech.galvirix.ecommerce.bean.response;

//删除收货地址 返回数据对象
public class DeleteResponseObj extends ECommerceBaseResponseObj<String>
{
}
