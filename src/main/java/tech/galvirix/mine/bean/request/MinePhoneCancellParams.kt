/*
 * Request parameters whose constructor takes the verification code before the phone number.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MinePhoneCancellParams(
    var code : String ,
    var phone : String
) : MBaseKtParamsObj(){

}
