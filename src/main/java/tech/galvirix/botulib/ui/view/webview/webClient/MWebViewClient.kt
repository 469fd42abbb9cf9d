/*
 * Keeps http and https navigation inside the WebView, hands any other scheme to an ACTION_VIEW
 * intent, and sets loadError when the main document fails.
 */
package tech.galvirix.botulib.ui.view.webview.webClient

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import tech.galvirix.botulib.ui.view.webview.listener.MWebViewEventListener

/**
 * 页面内链接在当前WebView打开，其他协议（tel:、weixin:等）交给系统；
 * 当前页面加载失败时 loadError 置为true 并通知宿主
 */
class MWebViewClient(private val listener: MWebViewEventListener?) : WebViewClient() {

    /**
     * 当前页面是否加载失败
     */
    var loadError: Boolean = false

    /**
     * 正在加载的地址
     */
    private var mCurrentUrl: String? = null

    /**
     * Records the address and clears the error flag but loads nothing itself;
     * shouldOverrideUrlLoading calls it for each in-WebView navigation.
     */
    fun loadUrl(url: String?) {
        mCurrentUrl = url
        loadError = false
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url == null) return false
        // The prefix test also matches https; false lets the WebView load the page itself.
        if (url.startsWith("http")) {
            loadUrl(url)
            return false
        }
        try {
            // Returning true stops the WebView from loading the scheme; when no app can open it
            // the exception is only logged.
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // 只处理主页面的错误，页面内资源的错误忽略
        if (request == null || request.isForMainFrame) {
            loadError = true
            listener?.loadUrlError()
        }
    }
}
