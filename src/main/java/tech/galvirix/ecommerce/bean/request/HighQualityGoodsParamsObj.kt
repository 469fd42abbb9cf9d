/*
 * Selected-goods request whose page defaults to "0" and source to "app", so it can be built with
 * no arguments.
 */
package tech.galvirix.ecommerce.bean.request

class HighQualityGoodsParamsObj(var page: String? = "0", var goods_source: String? = "app")
    : ECommerceBaseParamsObj("b2c.goods.app_getselected")
