package tech.galvirix.ecommerce.bean.response;

//修改收货地址 返回数据对象
public class EditResponseObj extends ECommerceBaseResponseObj<String>
{

}
