/*
 * Request parameters that add one command string, empty by default, to MBaseKtParamsObj.
 */
package tech.galvirix.botulib.service.command

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class MEcommerceCommandParamsObj(var command: String? = ""): MBaseKtParamsObj() {

}
