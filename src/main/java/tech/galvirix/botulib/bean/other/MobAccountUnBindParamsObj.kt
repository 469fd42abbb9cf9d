/*
 * Unbind request parameters; account defaults to an empty string and type to zero.
 */
package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MobAccountUnBindParamsObj: MBaseKtParamsObj(){

    var thirdPartyAccount: String? = ""

    var type: Int? = 0
}
