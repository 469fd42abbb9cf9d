/*
 * A response parser type whose data payload is typed as a String.
 */
package tech.galvirix.tim.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class TIMAddFriendParseObj : MBaseParseObj<String>()
