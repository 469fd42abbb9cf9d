package tech.galvirix.ecommerce.bean.response;

import tech.galvirix.ecommerce.bean.EcommercePayObj;

/**
 * 电商支付返回对象
 */
public class EcommercePayResponseObj extends ECommerceBaseResponseObj<EcommercePayObj>
{
}
