/*
 * Adds no fields and only names the after-sale reason method on the shared base.
 */
package tech.galvirix.ecommerce.bean.request

class EcommerceAfterApplyRequestObj : ECommerceBaseParamsObj("b2c.aftersale.app_aftersale_reason") {

}
