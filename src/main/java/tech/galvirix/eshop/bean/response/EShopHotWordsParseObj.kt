/*
 * List response type whose elements are plain strings, built on EShopListBaseParseObj.
 */
package tech.galvirix.eshop.bean.response

class EShopHotWordsParseObj : EShopListBaseParseObj<String>() {
}
