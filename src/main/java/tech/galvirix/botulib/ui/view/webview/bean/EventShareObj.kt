/*
 * Holds share details parsed from a web page's JSON; type defaults to "2" and must parse as an
 * integer from 0 to 2 to be shared.
 */
package tech.galvirix.botulib.ui.view.webview.bean

/**
 * 分享信息
 */
class EventShareObj {
    var title: String = ""
    var content: String = ""
    var picUrl: String = ""
    var webUrl: String = ""
    var type: String = "2"

    override fun toString(): String {
        return "title==$title====content==$content====picUrl==$picUrl====configs==$webUrl"
    }
}
