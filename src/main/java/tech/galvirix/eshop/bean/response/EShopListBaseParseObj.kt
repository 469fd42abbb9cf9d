/*
 * Open generic base that binds MBaseParseObj's type parameter to EShopListParseObj of T.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

open class EShopListBaseParseObj<T> : MBaseParseObj<EShopListParseObj<T>>() {
}
