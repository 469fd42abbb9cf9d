/*
 * Response wrapper whose data payload is deserialized as a single InformationCollectionObj.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.information.bean.response.InformationCollectionObj

class InformationCommentParseObj : MBaseParseObj<InformationCollectionObj>() {
}
