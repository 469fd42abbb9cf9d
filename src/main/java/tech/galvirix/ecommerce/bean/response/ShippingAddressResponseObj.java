package tech.galvirix.ecommerce.bean.response;

import java.util.List;

import tech.galvirix.ecommerce.bean.ShippingAddressObj;

//获取收货地址列表信息返回 ShippingAddressObj
public class ShippingAddressResponseObj extends ECommerceBaseResponseObj<List<ShippingAddressObj>>
{

}
