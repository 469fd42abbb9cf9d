/*
 * Response wrapper for the statistics upload, parsed with a String payload.
 */
package tech.galvirix.botulib.lib.mobAgent

import tech.galvirix.botulib.bean.MBaseParseObj

class MMobAgentParseObj : MBaseParseObj<String>() {
}
