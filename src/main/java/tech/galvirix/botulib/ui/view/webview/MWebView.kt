/*
 * A WebView subclass that applies one fixed settings profile in each constructor and forwards
 * scroll changes to an optional event listener. Calling setChangeListener wires that listener into
 * a view client, a chrome client, a download listener and a JavaScript interface. Any URL already
 * passed to loadUrl is replayed into the new client. Native-to-page calls go through jsEvent and
 * appEventCallback, which turn their arguments into JSON and run a global page function on the UI
 * thread. onDestroy detaches and destroys the view.
 */
package tech.galvirix.botulib.ui.view.webview

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

import com.android.baselib.log.ULog
import com.android.baselib.util.UJsonUtil

import tech.galvirix.botulib.api.MApiConfig
import tech.galvirix.botulib.ui.view.webview.bean.AppEventParamsObj
import tech.galvirix.botulib.ui.view.webview.bean.JsEventParamsObj
import tech.galvirix.botulib.ui.view.webview.eventInter.MAppEventInter
import tech.galvirix.botulib.ui.view.webview.eventInter.MJsEventInter
import tech.galvirix.botulib.ui.view.webview.listener.MWebViewDownLoadListener
import tech.galvirix.botulib.ui.view.webview.listener.MWebViewEventListener
import tech.galvirix.botulib.ui.view.webview.webClient.MWebChromeClient
import tech.galvirix.botulib.ui.view.webview.webClient.MWebViewClient

/**
 * Implements MJsEventInter so that the MAppEventInter created in setChangeListener can call back
 * into this view.
 */
class MWebView : WebView, MJsEventInter {

    companion object {
        val TAG = "MWebView"
    }

    /**
     * Holds the same WebSettings object as settings, read once when the view is built; each
     * constructor writes to it.
     */
    var mSettings: WebSettings = this.settings

    private var mMWebViewEventListener: MWebViewEventListener? = null
    private var mMWebViewClient: MWebViewClient? = null
    private var mMWebChromeClient: MWebChromeClient? = null
    private var mMWebViewDownLoadListener: MWebViewDownLoadListener? = null

    /**
     * Starts empty, so setChangeListener replays nothing into the client until loadUrl has stored
     * a value.
     */
    private var mUrl: String? = ""

    /**
     * All four constructors apply the same settings profile, so a change to it must be made in
     * each of them.
     */
    constructor(context: Context?) : super(context){
        mSettings.loadWithOverviewMode = true
        mSettings.setSupportZoom(true)
        mSettings.useWideViewPort = true
        mSettings.javaScriptEnabled = true
        mSettings.blockNetworkImage = false
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mSettings.domStorageEnabled = true
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        mSettings.allowFileAccess = true
        mSettings.javaScriptCanOpenWindowsAutomatically = true
        mSettings.loadsImagesAutomatically = true

        mSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        mSettings.defaultTextEncodingName = "utf-8"
        mSettings.setDomStorageEnabled(true)
        mSettings.setBuiltInZoomControls(true)

        mSettings.setDisplayZoomControls(false)
        // This runs after the earlier useWideViewPort = true, so the wide viewport ends up off.
        mSettings.setUseWideViewPort(false)
        // The mixedContentMode setter exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        mSettings.loadWithOverviewMode = true
        mSettings.setSupportZoom(true)
        mSettings.useWideViewPort = true
        mSettings.javaScriptEnabled = true
        mSettings.blockNetworkImage = false
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mSettings.domStorageEnabled = true
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        mSettings.allowFileAccess = true
        mSettings.javaScriptCanOpenWindowsAutomatically = true
        mSettings.loadsImagesAutomatically = true

        mSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        mSettings.defaultTextEncodingName = "utf-8"
        mSettings.setDomStorageEnabled(true)
        mSettings.setBuiltInZoomControls(true)

        mSettings.setDisplayZoomControls(false)
        mSettings.setUseWideViewPort(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mSettings.loadWithOverviewMode = true
        mSettings.setSupportZoom(true)
        mSettings.useWideViewPort = true
        mSettings.javaScriptEnabled = true
        mSettings.blockNetworkImage = false
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mSettings.domStorageEnabled = true
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        mSettings.allowFileAccess = true
        mSettings.javaScriptCanOpenWindowsAutomatically = true
        mSettings.loadsImagesAutomatically = true

        mSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        mSettings.defaultTextEncodingName = "utf-8"
        mSettings.setDomStorageEnabled(true)
        mSettings.setBuiltInZoomControls(true)

        mSettings.setDisplayZoomControls(false)
        mSettings.setUseWideViewPort(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        mSettings.loadWithOverviewMode = true
        mSettings.setSupportZoom(true)
        mSettings.useWideViewPort = true
        mSettings.javaScriptEnabled = true
        mSettings.blockNetworkImage = false
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mSettings.domStorageEnabled = true
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        mSettings.allowFileAccess = true
        mSettings.javaScriptCanOpenWindowsAutomatically = true
        mSettings.loadsImagesAutomatically = true

        mSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        mSettings.defaultTextEncodingName = "utf-8"
        mSettings.setDomStorageEnabled(true)
        mSettings.setBuiltInZoomControls(true)

        mSettings.setDisplayZoomControls(false)
        mSettings.setUseWideViewPort(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Calls super first, then forwards the new and old scroll offsets; nothing is forwarded while
     * no listener is set.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mMWebViewEventListener?.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Registers the bridge object under the given name, "BenchJSInterface" by default, and returns
     * this so calls can be chained.
     */
    fun <T : MAppEventInter<V>, V : MJsEventInter> setJsInter(tInter: T, name: String = "BenchJSInterface"): MWebView {
        addJavascriptInterface(tInter, name)
        return this
    }

    /**
     * Each call builds new clients around the given listener and replaces the old ones; a null
     * listener is passed on to them unchanged.
     */
    fun setChangeListener(webViewChangeListener: MWebViewEventListener?): MWebView {
        mMWebViewEventListener = webViewChangeListener
        mMWebViewClient = MWebViewClient(mMWebViewEventListener)
        mMWebChromeClient = MWebChromeClient(mMWebViewEventListener)
        mMWebViewDownLoadListener = MWebViewDownLoadListener(mMWebViewEventListener)

        // Tells the new client about a URL loaded before the listener was attached, because the
        // earlier loadUrl call had no client to inform.
        if (!TextUtils.isEmpty(mUrl)) mMWebViewClient?.loadUrl(mUrl)

        setWebViewClient(mMWebViewClient)
        setWebChromeClient(mMWebChromeClient)
        setDownloadListener(mMWebViewDownLoadListener)
        // This uses the default name on every call, so calling setChangeListener again registers a
        // new bridge under the same name.
        setJsInter(MAppEventInter(this, mMWebViewEventListener)) // 这里建立两者的回调关系
        return this
    }

    /**
     * Stores the URL for a later setChangeListener, informs the current client if there is one,
     * and then starts the load.
     */
    override fun loadUrl(url: String?) {
        mUrl = url
        mMWebViewClient?.loadUrl(url)
        super.loadUrl(url)
    }

    /**
     * Whether the page shown is on the app's own H5 host (MApiConfig.baseApiH5), over http or https.
     */
    fun isAppH5Page(): Boolean {
        // Returns false while no page URL is set.
        val page = Uri.parse(url ?: return false)
        val host = Uri.parse(MApiConfig.baseApiH5).host
        return host != null && host.equals(page.host, true) && (page.scheme.equals("http", true) || page.scheme.equals("https", true))
    }

    /**
     * Order matters: it blanks the page, clears the cache (disk files too, since true is passed)
     * and history, detaches from the parent, and only then destroys the view. An exception is
     * logged only when it has a message.
     */
    fun onDestroy() {
        try {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearCache(true)
            clearHistory()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        } catch (e: Exception) {
            e.message?.let { ULog.e(it, e) }
        }
    }

    /**
     * Clears the client's loadError flag before going back; this has no effect while no client is
     * set.
     */
    override fun goBack() {
        mMWebViewClient?.loadError = false
        super.goBack()
    }

    /**
     * Only delegates to WebView.
     */
    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    /**
     * Posting moves the work to the UI thread, which evaluateJavascript needs when the caller is
     * the JavaScript bridge thread.
     */
    override fun jsEvent(jsEventType: String, jsEventTypeParams: String?) {
        post(Runnable {
            val paramsObj = JsEventParamsObj(jsEventType, jsEventTypeParams)
            // Builds a call such as jsEvent({...}) from the JSON of the params object; the page's
            // return value is only logged.
            evaluateJavascript("javascript:jsEvent(" + UJsonUtil.parseObj2Json(paramsObj) + ")", ValueCallback<String> { s -> ULog.eT(TAG, "回调js结果===jsEvent===$s") })
        })
    }

    /**
     * Mirrors jsEvent but builds an AppEventParamsObj and calls the page's appEventCallback
     * function.
     */
    override fun appEventCallback(appEventType: String, appEventTypeParams: String?) {
        post(Runnable {
            val paramsObj = AppEventParamsObj(appEventType, appEventTypeParams)
            evaluateJavascript("javascript:appEventCallback(" + UJsonUtil.parseObj2Json(paramsObj) + ")", ValueCallback<String> { s -> ULog.eT(TAG, "回调js结果===appEventCallback===$s") })
        })
    }
}
