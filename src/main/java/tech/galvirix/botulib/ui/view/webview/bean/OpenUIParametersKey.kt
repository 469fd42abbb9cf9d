/*
 * Names the parameter keys url, id and type used when opening pages.
 */
package tech.galvirix.botulib.ui.view.webview.bean

/**
 * 打开页面时使用的参数键
 */
enum class OpenUIParametersKey(var key: String) {

    URL("url"),
    ID("id"),
    TYPE("type")
}
