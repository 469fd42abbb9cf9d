/*
 * Fixes the base parse object's type parameter to ShippingMethodAndAddressObj, adding no members.
 */
package tech.galvirix.ecommerce.bean.response

class ShippingMethodParseObj : ECommerceKtBaseParseObj<ShippingMethodAndAddressObj>()
