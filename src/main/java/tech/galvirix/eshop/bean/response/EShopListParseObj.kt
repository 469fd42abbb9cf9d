/*
 * Wraps a mutable ArrayList of T and serves as EShopListBaseParseObj's list type.
 */
package tech.galvirix.eshop.bean.response

class EShopListParseObj<T>(var list: ArrayList<T>)
