package tech.galvirix.botulib.ui.view.webview.bean

/**
 * App的事件参数对象
 */
class AppEventParamsObj(var appEventType: String?, var appEventTypeParams: String?)
