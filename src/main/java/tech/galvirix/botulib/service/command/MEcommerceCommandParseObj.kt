/*
 * Response type whose data is an MEcommerceCommandObj; the success callback reads its url, params
 * and type.
 */
package tech.galvirix.botulib.service.command

import tech.galvirix.botulib.bean.MBaseParseObj

class MEcommerceCommandParseObj: MBaseParseObj<MEcommerceCommandObj>() {
}
