/*
 * Declares a parse type whose payload is fixed to MobAccountObj.
 */
package tech.galvirix.botulib.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

class MobAccountQueryParseObj:MBaseParseObj<MobAccountObj>()
