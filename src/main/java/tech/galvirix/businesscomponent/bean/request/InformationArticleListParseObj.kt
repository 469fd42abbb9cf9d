/*
 * Paged response whose items are InformationArticleObj, with no fields of its own beyond
 * MBasePageParseObj.
 */
package tech.galvirix.businesscomponent.bean.request

import tech.galvirix.botulib.bean.MBasePageParseObj
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

class InformationArticleListParseObj : MBasePageParseObj<InformationArticleObj>() {

}
