/*
 * Response type whose data is an EShopShareObj; requestEcommerceCommand reads the JSON in
 * data.params from it.
 */
package tech.galvirix.botulib.service.command

import tech.galvirix.botulib.bean.MBaseParseObj

class EShopCommandParseObj: MBaseParseObj<EShopShareObj>() {

}
