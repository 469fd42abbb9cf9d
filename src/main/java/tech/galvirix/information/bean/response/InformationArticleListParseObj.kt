/*
 * Paged response wrapper whose items are InformationArticleObj records from the businesscomponent
 * module.
 */
package tech.galvirix.information.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

class InformationArticleListParseObj : MBasePageParseObj<InformationArticleObj>() {
}
