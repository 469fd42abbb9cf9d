/*
 * Carries a code value and an auth value, both nullable, as request parameters.
 */
package tech.galvirix.tim.bean.yprk

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class YaoPinAddParamsObj : MBaseKtParamsObj() {
    var code: String? = null
    var auth: String? = null
}
