/*
 * Paged request parameters naming, by commentId, the comment whose details to fetch.
 */
package tech.galvirix.information.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class InformationCommentDetailsParmasObj(var commentId: String): MBaseKtPageParamsObj() {
}
