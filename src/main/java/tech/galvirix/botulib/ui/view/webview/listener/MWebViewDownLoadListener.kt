/*
 * Turns each WebView download into an ACTION_VIEW intent for its URL, launched from the current
 * activity, so whichever app resolves it handles the file.
 */
package tech.galvirix.botulib.ui.view.webview.listener

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

import com.android.baselib.util.UActivityUtil

/**
 * 网页中的下载链接交给系统浏览器
 */
class MWebViewDownLoadListener(private val listener: MWebViewEventListener?) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Without a current activity the download is dropped.
        val activity = UActivityUtil.getCurrentActivity() ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
