/*
 * Request parameters adding nothing, so they carry only what MBaseKtParamsObj defines.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class LoginOutParamObj : MBaseKtParamsObj(){
}
