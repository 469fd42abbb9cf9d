/*
 * Shared response base that adds a nullable accessToken to MBaseParseObj.
 */
package tech.galvirix.drug.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

open class DrugObjBaseResponseObj<T> : MBaseParseObj<T>() {
    var accessToken: String? = null
}
