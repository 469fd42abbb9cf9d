/*
 * Response wrapper whose data payload is an InformationArticleAssortmentDataObj list holder.
 */
package tech.galvirix.information.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class InformationArticleAssortmentParseObj : MBaseParseObj<InformationArticleAssortmentDataObj>() {
}
