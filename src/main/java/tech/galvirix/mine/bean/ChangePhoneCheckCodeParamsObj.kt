/*
 * Request parameters extending MBaseKtParamsObj, carrying a non-null account and code.
 */
package tech.galvirix.mine.bean

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class ChangePhoneCheckCodeParamsObj(
   var account : String ,
   var code : String
):MBaseKtParamsObj(){

}
