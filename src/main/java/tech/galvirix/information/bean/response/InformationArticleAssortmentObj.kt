/*
 * One article category with a nullable id and name, and a sort order defaulting to 0.
 */
package tech.galvirix.information.bean.response

class InformationArticleAssortmentObj(var assortmentId: String? = "",
                                      var articleAssortmentName: String? = "",
                                      var articleAssortmentSort: Int = 0) {
}
