/*
 * Paged response wrapper of InformationArticleObj items, the same item type as
 * InformationArticleListParseObj.
 */
package tech.galvirix.information.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

class InformationColltionParseObj : MBasePageParseObj<InformationArticleObj>() {
}
