/*
 * Response parse type fixing MBaseParseObj's payload type to Any, with no added fields.
 */
package tech.galvirix.mine.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class MinePhoneCancellParse : MBaseParseObj<Any>(){

}
