package tech.galvirix.botulib.ui.view.webview.bean

/**
 * JS事件参数对象
 */
class JsEventParamsObj(var jsEventType: String?, var jsEventTypeParams: String?) {
}
