/*
 * Holds one information article as it is read from the paged and hot-list responses.
 */
package tech.galvirix.businesscomponent.bean.other

class InformationArticleObj {
    var articleId: String? = ""
    var articleTitle: String? = ""
    var authorName: String? = ""
    var articleImage: String? = ""
    var articleUrl: String? = ""
    var articleAssortmentId: String? = ""
    var articleAssortment: String? = ""
    var articleState: String? = ""
    var authenticationState: String? = ""
    var recommendationState: String? = ""
    /**
     * publishTime and readCount are non-null with a default of 0, so a missing value reads as
     * zero, not null.
     */
    var publishTime: Long = 0
    var readCount: Int = 0
    var isSelectedForTemp = false
}
