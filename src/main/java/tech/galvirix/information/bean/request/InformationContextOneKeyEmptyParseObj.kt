/*
 * Response wrapper whose data payload stays untyped, declared as Any.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class InformationContextOneKeyEmptyParseObj : MBaseParseObj<Any>() {
}
