/*
 * Open generic base that extends MBaseParseObj<T> with a nullable accessToken, and the parse
 * classes in this package subclass it.
 */
package tech.galvirix.ecommerce.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

open class ECommerceKtBaseParseObj<T> : MBaseParseObj<T>() {

    var accessToken: String? = null

}
