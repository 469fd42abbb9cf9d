/*
 * Request parameters that add one command string, empty by default, to MBaseKtParamsObj;
 * requestEcommerceCommand fills it with clipboard text.
 */
package tech.galvirix.botulib.service.command

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopCommandParamsObj(var command: String? = ""): MBaseKtParamsObj() {

}
