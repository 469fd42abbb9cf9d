/*
 * Request parameters holding an optional account, on top of MBaseKtParamsObj.
 */
package tech.galvirix.biconlife.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class CheckTokenParamsObj(var account: String? = null): MBaseKtParamsObj()
