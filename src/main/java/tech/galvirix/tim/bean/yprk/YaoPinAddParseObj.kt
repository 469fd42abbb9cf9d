/*
 * A response parser type whose data payload is typed as a YaoPinObj.
 */
package tech.galvirix.tim.bean.yprk

import tech.galvirix.botulib.bean.MBaseParseObj

class YaoPinAddParseObj : MBaseParseObj<YaoPinObj>()
