/*
 * Request parameters extending MBaseKtParamsObj, carrying a phone number and a type string.
 */
package tech.galvirix.mine.bean

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class ChangePhoneGetCodeParamsObj(
    var phone : String,
    var type : String
):MBaseKtParamsObj() {
}
