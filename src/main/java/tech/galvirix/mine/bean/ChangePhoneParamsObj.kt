/*
 * Request parameters extending MBaseKtParamsObj, carrying a non-null phone and code.
 */
package tech.galvirix.mine.bean

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class ChangePhoneParamsObj(
    var phone : String ,
    var code : String
):MBaseKtParamsObj() {
}
