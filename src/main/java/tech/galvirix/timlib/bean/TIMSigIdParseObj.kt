/*
 * Binds MBaseParseObj to TIMSigIdObj as its type argument, adding no members.
 */
package tech.galvirix.timlib.bean

import tech.galvirix.botulib.bean.MBaseParseObj

class TIMSigIdParseObj: MBaseParseObj<TIMSigIdObj>()
