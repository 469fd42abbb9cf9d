package tech.galvirix.mine.bean.response

/**
 * One feedback category from opinion/queryContent, shown as a label chip. isSelect is local state:
 * the chip the user picked.
 */
class MineFeedbackLabelObj {
    var contentId: String? = ""
    var content: String? = ""
    var remark: String? = ""
    var isSelect: Boolean = false
}
