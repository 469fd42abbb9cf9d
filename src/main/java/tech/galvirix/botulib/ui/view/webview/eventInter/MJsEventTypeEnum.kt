/*
 * Each constant carries the jsEventType string naming one app-side event.
 */
package tech.galvirix.botulib.ui.view.webview.eventInter

/**
 * app调用web的事件类型
 */
enum class MJsEventTypeEnum(var jsEventType: String) {
    TYPE_CLICK_SHARE_BTN("jsEvent_Click_Share");    //点击了标题栏分享按钮
}
