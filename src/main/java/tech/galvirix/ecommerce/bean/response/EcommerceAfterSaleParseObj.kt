/*
 * Parse wrapper typed to a single AfterSaleInfoObj.
 */
package tech.galvirix.ecommerce.bean.response

class EcommerceAfterSaleParseObj : ECommerceKtBaseParseObj<AfterSaleInfoObj>()
