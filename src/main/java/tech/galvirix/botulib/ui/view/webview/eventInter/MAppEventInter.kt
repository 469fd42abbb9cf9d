/*
 * Exposes two JavaScript-callable entry points that take a JSON string, parse it into an event
 * object and dispatch on its type string. appEvent handles requests from the page, such as opening
 * a screen, sharing, storing a string, reading user or device data, closing, and logging in or
 * out. Most of these answer through mJsEventInter.appEventCallback with the same event type and a
 * result; jsEventCallback receives notices the page sends. The optional listener handles close,
 * login and JS-parameter requests, and the private openActivity launches allow-listed screens.
 * Unknown event types are ignored without any reply.
 */
package tech.galvirix.botulib.ui.view.webview.eventInter

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.android.baselib.log.ULog
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil

import tech.galvirix.botulib.lib.share.MobShareInfoObj
import tech.galvirix.botulib.lib.share.MobShareOperate
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.ui.view.webview.MWebView
import tech.galvirix.botulib.ui.view.webview.bean.AppEventParamsObj
import tech.galvirix.botulib.ui.view.webview.bean.EventDeviceInfo
import tech.galvirix.botulib.ui.view.webview.bean.EventShareObj
import tech.galvirix.botulib.ui.view.webview.bean.EventUserObj
import tech.galvirix.botulib.ui.view.webview.bean.JsEventParamsObj
import tech.galvirix.botulib.ui.view.webview.bean.OPEN_UI_CLASS_PATHS
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.listener.MWebViewEventListener

/**
 * web调用app的事件接口
 */
open class MAppEventInter<T : MJsEventInter>(private val mJsEventInter: T?, private val webViewEventListener: MWebViewEventListener?) {

    /**
     * 处理web发给app的事件
     */
    @JavascriptInterface
    fun appEvent(appEventParams: String?) {
        ULog.eT(MWebView.TAG, "appEvent=======------===" + appEventParams)
        // Safe calls let a null parse result fall through to the when with a null type, which
        // matches no branch and sends no reply.
        val eventParamsObj = UJsonUtil.parseJson2Obj(appEventParams, AppEventParamsObj::class.java)
        val eventType = eventParamsObj?.appEventType
        val eventTypeParams = eventParamsObj?.appEventTypeParams
        when (eventType) {
            // Echoes the type and params back unchanged.
            MAppEventTypeEnum.TYPE_CHECK_CALLBACK.appEventType -> {
                mJsEventInter?.appEventCallback(eventType, eventTypeParams)
            }
            MAppEventTypeEnum.TYPE_OPEN.appEventType -> {
                openActivity(eventTypeParams)
            }
            // No callback is sent here; any reply is left to the listener.
            MAppEventTypeEnum.TYPE_GET_JS_PARAMS.appEventType -> {
                webViewEventListener?.getJsParams()
            }
            MAppEventTypeEnum.TYPE_SHARE.appEventType -> {
                // Any exception, such as a non-numeric type like "abc" making parseInt throw,
                // replies "0"; a numeric type outside 0 to 2, for example "5", shows nothing and
                // sends no reply.
                try {
                    val eventShareObj = UJsonUtil.parseJson2Obj(eventTypeParams, EventShareObj::class.java)

                    val shareType = Integer.parseInt(eventShareObj.type)
                    if (shareType in 0..2) {

                        val mobShareInfoObj = MobShareInfoObj()
                        mobShareInfoObj.title = eventShareObj.title
                        mobShareInfoObj.description = eventShareObj.content
                        mobShareInfoObj.webUrl = eventShareObj.webUrl
                        mobShareInfoObj.imgUrl = eventShareObj.picUrl
                        mobShareInfoObj.type = Integer.parseInt(eventShareObj.type)
                        mobShareInfoObj.shareSource = "activity"
                        // The share UI is shown on whichever activity is current, and "1" is sent
                        // once showShareOperate returns.
                        MobShareOperate.getInstance().showShareOperate(mobShareInfoObj, UActivityUtil.getCurrentActivity())
                        mJsEventInter?.appEventCallback(eventType, "1")

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mJsEventInter?.appEventCallback(eventType, "0")
                }
            }
            MAppEventTypeEnum.TYPE_SAVE_JS.appEventType -> {
                // SAVE, GET and REMOVE share one preference file and key, so a string saved by one
                // page can be read by any later page; a null value is stored as an empty string
                // but echoed back as null.
                USpUtil.getInstance("bicon_js").put("DATA_FOR_JS", if (eventTypeParams == null) "" else eventTypeParams)
                mJsEventInter?.appEventCallback(eventType, eventTypeParams)
            }
            MAppEventTypeEnum.TYPE_GET_JS.appEventType -> {
                mJsEventInter?.appEventCallback(eventType, USpUtil.getInstance("bicon_js").getString("DATA_FOR_JS"))
            }
            MAppEventTypeEnum.TYPE_REMOVE_JS.appEventType -> {
                USpUtil.getInstance("bicon_js").remove("DATA_FOR_JS")
                mJsEventInter?.appEventCallback(eventType, "")
            }
            MAppEventTypeEnum.TYPE_GET_USERINFO.appEventType -> {
                // Only a page of the app's own H5 host gets the user's tokens; another page gets no
                // answer. The page's address is read on the web view's thread.
                (mJsEventInter as? MWebView)?.let { webView ->
                    webView.post { if (webView.isAppH5Page()) webView.appEventCallback(eventType, UJsonUtil.parseObj2Json(EventUserObj())) }
                }
            }
            // A fresh EventDeviceInfo is built per request, so the status bar height and uuId are
            // read at call time.
            MAppEventTypeEnum.TYPE_GET_DEVICE_INFO.appEventType -> {
                mJsEventInter?.appEventCallback(eventType, UJsonUtil.parseObj2Json(EventDeviceInfo()))
            }

            // The empty reply is sent after the listener's close call returns.
            MAppEventTypeEnum.TYPE_CLOSE.appEventType -> {
                webViewEventListener?.close()
                mJsEventInter?.appEventCallback(eventType, "")
            }
            MAppEventTypeEnum.TYPE_LOGOUT.appEventType -> {
                MRouterExtOperate.getInstance().closeAppAndClearData()
                mJsEventInter?.appEventCallback(eventType, "")
            }
            MAppEventTypeEnum.TYPE_LOGIN.appEventType -> {
                // Login gets no reply here; any result is left to the listener.
                webViewEventListener?.login()
            }
        }
    }

    /**
     * 收到js的事件
     */
    @JavascriptInterface
    fun jsEventCallback(jsEventParams: String?) {
        ULog.eT(MWebView.TAG, "====jsEventCallback============" + jsEventParams)
        val eventParamsObj = UJsonUtil.parseJson2Obj(jsEventParams, JsEventParamsObj::class.java)
        val eventType = eventParamsObj.jsEventType
        val eventParams = eventParamsObj.jsEventTypeParams
        // Only the share-button click is recognized, and it is only logged; other types are
        // ignored.
        when (eventType) {
            MJsEventTypeEnum.TYPE_CLICK_SHARE_BTN.jsEventType -> {
                ULog.eT(MWebView.TAG, "==========web收到需要分享的事件")
            }
        }
    }

    //=============================================================具体的功能

    private fun openActivity(appEventTypeParams: String?) {
        // Any exception while parsing or launching replies "0", the same answer as a refused
        // request.
        try {
            val openObj = UJsonUtil.parseJson2Obj(appEventTypeParams, OpenUIObj::class.java)
            // An empty or missing classPath is refused before any intent is built.
            if (TextUtils.isEmpty(openObj?.classPath)) {
                mJsEventInter?.appEventCallback(MAppEventTypeEnum.TYPE_OPEN.appEventType, "0")
            } else {
                val context = UActivityUtil.getCurrentActivity()
                val intent = Intent()
                val bundle = Bundle()
                // The whole parsed object rides along under M_OBJ, the extra the allow-listed
                // screens read.
                bundle.putSerializable("M_OBJ", openObj)

                var className = openObj?.classPath

                // The alias "webView" becomes MWebViewActivity and gets only M_OBJ; for any other
                // class each appParams entry is also copied as a string extra, e.g. {"id":"7"}
                // makes getString("id") return "7".
                if (TextUtils.equals(openObj?.classPath ?: "", "webView")) {
                    className = "tech.galvirix.botulib.ui.activity.MWebViewActivity"
                } else {
                    if (openObj.getAppParams().size > 0) {
                        for ((key, value) in openObj.getAppParams()) {
                            bundle.putString(key, value)
                        }
                    }
                }
                // classPath was checked non-empty above, so className is non-null here.
                intent.setClassName(context, className!!)
                intent.putExtras(bundle)

                // Launch needs both checks: the name must be in OPEN_UI_CLASS_PATHS and the
                // package manager must resolve the intent to an activity; e.g. "webView" passes,
                // while a class outside the set replies "0" without starting.
                if (className in OPEN_UI_CLASS_PATHS && context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent)
                    mJsEventInter?.appEventCallback(MAppEventTypeEnum.TYPE_OPEN.appEventType, "1")
                } else {
                    mJsEventInter?.appEventCallback(MAppEventTypeEnum.TYPE_OPEN.appEventType, "0")
                }
            }
        } catch (e: Exception) {
            mJsEventInter?.appEventCallback(MAppEventTypeEnum.TYPE_OPEN.appEventType, "0")
        }

    }

}
