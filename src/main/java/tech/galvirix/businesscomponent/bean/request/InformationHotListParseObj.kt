/*
 * Response whose payload is a List of InformationArticleObj, with no fields added to
 * MBaseParseObj.
 */
package tech.galvirix.businesscomponent.bean.request

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

class InformationHotListParseObj : MBaseParseObj<List<InformationArticleObj>>() {
}
