/*
 * Serializable page options carried inside an OpenUIObj through an intent extra; the flags are
 * strings, "1" meaning show and "0" meaning hide, as the inline notes say.
 */
package tech.galvirix.botulib.ui.view.webview.bean

import java.io.Serializable

/**
 * app页面配置信息
 */
class OpenUIConfigsObj : Serializable {

    var webTitle = ""
    var isShowWebTitle = "0"//1-展示0-隐藏
    var isShowShare = "1"//1-展示0-隐藏
    var isFullScreen = "0"
    var isVariableForTitle = "1"   //进入web页面是否需要接收WEB的 标题

    override fun toString(): String {
        return "webTitle==" + webTitle + "====isShowWebTitle==" + isShowWebTitle + "====isShowShare==" + isShowShare + "====isFullScreen==" + isFullScreen
    }
}
