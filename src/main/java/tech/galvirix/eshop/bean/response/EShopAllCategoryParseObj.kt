/*
 * List response type whose elements are EShopAllCategoryObj, built on EShopListBaseParseObj.
 */
package tech.galvirix.eshop.bean.response

class EShopAllCategoryParseObj : EShopListBaseParseObj<EShopAllCategoryObj>() {
}
