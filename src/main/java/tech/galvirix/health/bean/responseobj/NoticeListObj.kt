package tech.galvirix.health.bean.responseobj

/**
 * One home notice: its id (opens the notice H5 page) and the title shown in the ticker.
 */
class NoticeListObj {
    var proclamationId: String? = null
    var title: String? = null
}
