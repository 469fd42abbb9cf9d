package tech.galvirix.mine.bean.response

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * Body of opinion/addOpinion: the chosen label, the description, an optional contact phone and the
 * uploaded photo URLs.
 */
class MineFeedbackCommitParams : MBaseKtParamsObj() {
    var contentId: String? = ""
    var questionDescribe: String? = ""
    var phone: String? = ""
    var questionImg: Array<String>? = null
}
