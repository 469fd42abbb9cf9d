/*
 * Request parameters carrying a non-null phone number and a type string.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MinePhoneCodeParams (
    var phone : String,
    var type : String
) : MBaseKtParamsObj(){

}
