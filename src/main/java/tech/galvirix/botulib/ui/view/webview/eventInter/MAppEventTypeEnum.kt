/*
 * Lists the event names a web page sends to appEvent; the string, not the enum name, is matched
 * and echoed back as the callback's event type, so changing one breaks pages that use it.
 */
package tech.galvirix.botulib.ui.view.webview.eventInter

/**
 * web调用app的事件类型
 */
enum class MAppEventTypeEnum(var appEventType: String) {
    TYPE_OPEN("appEvent_Open"),    //打开XX页面
    TYPE_GET_JS_PARAMS("appEvent_Get_JsParams"),    //向JS里获取页面参数
    TYPE_SHARE("appEvent_Share"),    //发起分享
    TYPE_SAVE_JS("appEvent_Save_Js"),    //存储JS
    TYPE_GET_JS("appEvent_Get_Js"),    //获取JS
    TYPE_REMOVE_JS("appEvent_Remove_Js"),    //清除JS缓存
    TYPE_LOGIN("appEvent_Login"),    //登录
    TYPE_LOGOUT("appEvent_Logout"),    //退出登录
    TYPE_CLOSE("appEvent_Close"),    //关闭页面
    TYPE_GET_USERINFO("appEvent_Get_UserInfo"),    //获取用户信息
    TYPE_GET_DEVICE_INFO("appEvent_Get_DeviceInfo"), //获取设备信息
    TYPE_CHECK_CALLBACK("appEvent_Check_Callback");    //检查回调
}
