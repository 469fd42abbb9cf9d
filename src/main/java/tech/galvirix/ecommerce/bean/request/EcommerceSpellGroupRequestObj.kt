/*
 * Requests the list parsed by EcommerceSpellGroupResponseObj, sending only the base fields and its
 * method name.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceSpellGroupRequestObj : ECommerceBaseParamsObj("b2c.goods.app_get_ptgoods_list") {
}
