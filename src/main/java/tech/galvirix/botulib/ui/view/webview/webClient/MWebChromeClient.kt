/*
 * Passes load progress and the page title on to an optional MWebViewEventListener after
 * WebChromeClient's own handling; with no listener both callbacks keep only the default behaviour.
 */
package tech.galvirix.botulib.ui.view.webview.webClient

import android.webkit.WebChromeClient
import android.webkit.WebView

import tech.galvirix.botulib.ui.view.webview.listener.MWebViewEventListener

/**
 * 把加载进度和网页标题转给宿主
 */
class MWebChromeClient(private val listener: MWebViewEventListener?) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        listener?.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.setWebTitle(title)
    }
}
