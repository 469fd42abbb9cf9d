/*
 * Flat record used as the item type by both the comment and collection parse wrappers. createDate
 * is a nullable Long, and every string field defaults to empty but still accepts null.
 */
package tech.galvirix.information.bean.response

class InformationCollectionObj {
    var createDate: Long? = null
    var commentId: String? = ""
    var articleId: String? = ""
    var articleUrl: String? = ""
    var commentContent: String? = ""
    var commentStatus: String? = ""
    var articleTitle: String? = ""
    var articleImage: String? = ""
    var userId: String? = ""
    var userName: String? = ""
    var smallImg: String? = ""
}
