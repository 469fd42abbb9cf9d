/*
 * Specializes ECommerceKtBaseParseObj with CategoryAndGoodsObj as its type argument.
 */
package tech.galvirix.ecommerce.bean.response

class CategoryAndGoodsKtParseObj : ECommerceKtBaseParseObj<CategoryAndGoodsObj>()
