/*
 * Response wrapper whose parsed payload type is MGoldCoinObj.
 */
package tech.galvirix.botulib.lib.jpush.goldcoin

import tech.galvirix.botulib.bean.MBaseParseObj

class MGoldCoinParseObj : MBaseParseObj<MGoldCoinObj>() {
}
