/*
 * Host-side callbacks from the web view classes; only setWebTitle and onScrollChanged have empty
 * default bodies, so an implementer must supply the other five.
 */
package tech.galvirix.botulib.ui.view.webview.listener

/**
 * 网页 -> 宿主Activity 的回调
 */
interface MWebViewEventListener {

    /**
     * 加载进度 0..100
     */
    fun onProgressChanged(newProgress: Int)

    /**
     * 页面加载失败
     */
    fun loadUrlError()

    /**
     * js要求关闭页面
     */
    fun close()

    /**
     * js获取页面参数
     */
    fun getJsParams()

    /**
     * js要求登录
     */
    fun login()

    /**
     * 网页标题
     */
    fun setWebTitle(webTitle: String?) {
    }

    fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }
}
