/*
 * Response wrapper whose data payload parses into an InformationcommentDeletObj result flag.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj

class InformationcommentDeleteParseObj : MBaseParseObj<InformationcommentDeletObj>() {

}
