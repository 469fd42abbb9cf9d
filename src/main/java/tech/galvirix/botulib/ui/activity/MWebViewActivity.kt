/*
 * Hosts an MWebView page whose URL, title-bar flags and JS parameters come from an OpenUIObj
 * restored from the saved-state bundle. The setup hooks read that object, configure the title bar
 * and status style, load the URL, and register this activity as the web view's event listener.
 * Progress and load-error callbacks are posted to mHandler and swap between the progress bar, the
 * web view and the error view. Back navigation, share, login and parameter requests go to the web
 * view's history or are answered through its jsEvent and appEventCallback methods.
 */
package tech.galvirix.botulib.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil

import tech.galvirix.botulib.R
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.webview.MWebView
import tech.galvirix.botulib.ui.view.webview.bean.EventUserObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.botulib.ui.view.webview.eventInter.MAppEventTypeEnum
import tech.galvirix.botulib.ui.view.webview.eventInter.MJsEventTypeEnum
import tech.galvirix.botulib.ui.view.webview.listener.MWebViewEventListener

class MWebViewActivity : MBaseKtActivity(), MWebViewEventListener {

    /**
     * Status style passed to setStatusStype in onResume; -1 means none is applied, and
     * initTitleView sets it to 0 or 2.
     */
    private var mStatusStype = -1
    /**
     * Stays null when the bundle has no "M_OBJ" entry; every reader then falls back to defaults,
     * and initData shows the error view.
     */
    private var mOpenUIObj: OpenUIObj? = null


    override fun onLayoutResID(): Int {
        return R.layout.m_activity_webview
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The safe cast leaves the field null instead of throwing if the stored value is not an
        // OpenUIObj.
        mOpenUIObj = savedInstanceState?.getSerializable("M_OBJ") as? OpenUIObj
        ULog.eT(MWebView.TAG, "mOpenUIObj======$mOpenUIObj")
        initTitleView(mOpenUIObj?.configs)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The URL is stored in appParams under the key of OpenUIParametersKey.URL.
        val url: String = mOpenUIObj?.appParams?.get(OpenUIParametersKey.URL.key)
            ?: ""
        ULog.eT(MWebView.TAG, "url======$url")
        if (TextUtils.isEmpty(url)) loadUrlError() else {
            if (url.startsWith("http")) {
                findViewById<MWebView>(R.id.v_mWebView)?.loadUrl(url)
            } else loadUrlError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only styles 0 to 2 are applied, so the initial -1 is skipped.
        if (mStatusStype >= 0 && 2 >= mStatusStype) {
            setStatusStype(mStatusStype)
        }
    }

    private fun initTitleView(configs: OpenUIConfigsObj?) {
        configs?.let {
            // Each flag is a string, and only exactly "1" turns the feature on; null or "true"
            // hides it.
            findViewById<TextView>(R.id.tv_titleDes)?.visibility = if (TextUtils.equals(configs.isShowWebTitle, "1")) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_share)?.visibility = if (TextUtils.equals(configs.isShowShare, "1")) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_titleDes)?.text = configs.webTitle ?: ""
            // Full screen hides the whole title bar and picks style 2, otherwise style 0; onResume
            // is called directly so the style is applied right away.
            if (TextUtils.equals(configs.isFullScreen, "1")) {
                findViewById<RelativeLayout>(R.id.ll_titleView)!!.visibility = View.GONE
                mStatusStype = 2
                onResume()
            } else {
                findViewById<RelativeLayout>(R.id.ll_titleView)!!.visibility = View.VISIBLE
                mStatusStype = 0
                onResume()
            }
        }
    }


    private var isGoBackEvent = false //是否是点击的返回事件，防止加载失败后，点击返回不了问题。

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<MWebView>(R.id.v_mWebView)?.setChangeListener(this)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            finish()
        }
        // Routes through onBackPressed so the icon steps back in web history before closing the
        // activity.
        findViewById<ImageView>(R.id.iv_goBack)!!.setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_share)!!.setOnClickListener {
            // Sharing is handled by the page, which is sent a click-share event with an empty
            // payload.
            findViewById<MWebView>(R.id.v_mWebView)?.jsEvent(MJsEventTypeEnum.TYPE_CLICK_SHARE_BTN.jsEventType, "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the web view release its own resources when the activity goes away.
        findViewById<MWebView>(R.id.v_mWebView)?.onDestroy()
    }

    override fun onBackPressed() {
        // Goes back in web history while there is any, forcing the web view visible; otherwise the
        // activity closes normally.
        if (findViewById<MWebView>(R.id.v_mWebView)?.canGoBack() == true) {
            isGoBackEvent = true
            findViewById<MWebView>(R.id.v_mWebView)!!.visibility = View.VISIBLE
            findViewById<MWebView>(R.id.v_mWebView)?.goBack()
        } else super.onBackPressed()
    }

    override fun onProgressChanged(newProgress: Int) {
        // Posted to mHandler so the views are changed from that handler's thread, whichever thread
        // reports progress.
        mHandler.post {
            findViewById<ProgressBar>(R.id.v_progressView)?.progress = newProgress
            // At 100 the bar is hidden and reset to 0; for example, 40 shows the bar, then 100
            // hides it and shows the page.
            if (newProgress == 100) {
                findViewById<ProgressBar>(R.id.v_progressView)?.visibility = View.GONE
                findViewById<ProgressBar>(R.id.v_progressView)?.progress = 0
                findViewById<MWebView>(R.id.v_mWebView)!!.visibility = View.VISIBLE
                if (isGoBackEvent) {
                    findViewById<MNoNetOrDataView>(R.id.v_noDataOrNetForWebView)!!.visibility = View.GONE
                    isGoBackEvent = false
                }
                // The close icon appears only when there is history to leave, since back would
                // otherwise already close the activity.
                if (findViewById<MWebView>(R.id.v_mWebView)?.canGoBack() == true) {
                    findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                } else findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
            } else {
                findViewById<ProgressBar>(R.id.v_progressView)?.visibility = View.VISIBLE
            }
        }
    }

    override fun loadUrlError() {
        mHandler.post {
            // Shows the error view; its button calls onBackPressed, so it returns to the previous
            // page or closes the activity.
            findViewById<MNoNetOrDataView>(R.id.v_noDataOrNetForWebView)!!.initNoNetView(
                    132F,
                    R.mipmap.m_icon_h5_load_error,
                    R.string.m_string_web_nopage_des,
                    R.string.m_string_web_return,
                    14F,
                    R.color.color_FFFFFF,
                    R.drawable.m_shape_corners_14_solid_ff6532,
                    object : MNoNetOrDataView.EventListener {
                        override fun onEvent() {
                            onBackPressed()
                        }
                    })
        }
    }

    override fun close() {
        finish()
    }

    override fun getJsParams() {
        // A null jsParams sends an empty string; otherwise the object is sent as JSON.
        findViewById<MWebView>(R.id.v_mWebView)!!.appEventCallback(MAppEventTypeEnum.TYPE_GET_JS_PARAMS.appEventType, mOpenUIObj?.jsParams?.run {
            UJsonUtil.parseObj2Json(mOpenUIObj?.jsParams!!)
        } ?: "")
    }

    override fun login() {
        // Request code 5001 is matched in onActivityResult.
        URouterOperate.getInstance().startActivityForResult("tech.galvirix.login.ui.activity.LoginLoginActivity", this, 5001)
    }

    override fun setWebTitle(webTitle: String?) {
        super.setWebTitle(webTitle)
        // The page title replaces the bar text unless isVariableForTitle is exactly "0"; a missing
        // config still lets it change.
        if (!TextUtils.equals(mOpenUIObj?.configs?.isVariableForTitle, "0"))
            findViewById<TextView>(R.id.tv_titleDes)?.text = webTitle ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The user's tokens go back only to a page of the app's own H5 host.
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK && findViewById<MWebView>(R.id.v_mWebView)?.isAppH5Page() == true) {
            // Sends a freshly built EventUserObj as JSON through the login app event.
            findViewById<MWebView>(R.id.v_mWebView)!!.appEventCallback(
                    MAppEventTypeEnum.TYPE_LOGIN.appEventType,
                    UJsonUtil.parseObj2Json(EventUserObj())
            )
        }
    }


    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)

    }
}
