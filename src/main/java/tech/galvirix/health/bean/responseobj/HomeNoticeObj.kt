/*
 * Notice list payload for HomeNoticeParseObj; the list defaults to null.
 */
package tech.galvirix.health.bean.responseobj

import java.util.ArrayList

/**********  首页阅读公告 网络请求bean  ***********/
class HomeNoticeObj {
    var list: ArrayList<NoticeListObj>?= null
}
