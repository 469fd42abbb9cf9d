/*
 * Response wrapper whose data payload is left untyped, declared as Any.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class InformationContextDeteleParseObj : MBaseParseObj<Any>() {

}
