/*
 * Request parameters holding a nullable addr_id, built on a base constructed with
 * "b2c.member.app_change_dly".
 */
package tech.galvirix.ecommerce.bean.request

class ShippingMethodParamsObj(var addr_id: String?) :
    ECommerceBaseParamsObj("b2c.member.app_change_dly")
