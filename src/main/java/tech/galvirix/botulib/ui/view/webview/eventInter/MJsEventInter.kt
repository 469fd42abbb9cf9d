package tech.galvirix.botulib.ui.view.webview.eventInter

/**
 * app 调用 js 的接口
 */
interface MJsEventInter {

    /**
     * 通知js发生了app端事件（如点击分享按钮）
     */
    fun jsEvent(jsEventType: String, jsEventTypeParams: String?)

    /**
     * 回复js发起的appEvent
     */
    fun appEventCallback(appEventType: String, appEventTypeParams: String?)
}
