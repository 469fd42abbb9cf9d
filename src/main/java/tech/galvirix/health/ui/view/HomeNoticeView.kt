/*
 * Shows a strip of notice titles that rotates through one page per notice and opens that notice's
 * web page when tapped. requestData only sends the request, with the result going to the caller's
 * UNetInter, so the caller must pass a successful response to onSuccess for anything to appear.
 * onSuccess replaces the stored list, rebuilds every flipper page from it and shows the view only
 * when the list is non-empty.
 */
package tech.galvirix.health.ui.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.api.MApiConfig
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.responseobj.HomeNoticeParseObj
import tech.galvirix.health.bean.responseobj.NoticeListObj
import tech.galvirix.health.bean.responseobj.QueryHomeNoticeParamObj

class HomeNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds one inflated page per notice; init fixes its height at 44dp.
     */
    private var vfContainer: ViewFlipper
    /**
     * Copy of the last received notices, cleared and refilled on each usable response.
     */
    private var mList = arrayListOf<NoticeListObj>()
    init {
        var view = View.inflate(context, R.layout.view_home_notice, null)
        vfContainer = view.findViewById(R.id.vf_container)
        var layoutParams = vfContainer.layoutParams
        layoutParams.height = UScreenUtil.dp2px(44f)
        vfContainer.layoutParams = layoutParams
        addView(view)
        // Stays hidden until onSuccess gets at least one notice, so a failed or empty request
        // takes no space.
        visibility = View.GONE
    }

    fun requestData(platform: String ="0",uNetInter: UNetInter) {
        UKtNetRequest.instance.post(BtHealthyApi.apiNoticeList, QueryHomeNoticeParamObj(platform), HomeNoticeParseObj::class.java, false,uNetInter)
    }

    /**
     * Leaves everything untouched for other response types or null data. Otherwise old pages are
     * removed before new ones are added, so repeated calls never stack duplicates.
     */
    fun onSuccess(baseParseObj: MBaseParseObj<*>) {
        if(baseParseObj is HomeNoticeParseObj) {
            val data = baseParseObj.data
            if(data != null) {
                mList.clear()
                vfContainer.removeAllViews()
                if(data.list != null && data.list!!.size > 0) {
                    visibility = View.VISIBLE
                    mList.addAll(data.list!!)
                    setDataView(mList)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun setDataView(mList: ArrayList<NoticeListObj>) {
        mList.forEach {
            var _view = inflate(context, R.layout.view_notice_item, null)
            var textView: TextView = _view.findViewById(R.id.tv_noticeContent)
            var layoutParams = textView.layoutParams
            // Text width is screen width minus 74dp, e.g. a 1080px screen at density 3 gives 1080
            // - 222 = 858px.
            layoutParams.width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(74f)
            textView.layoutParams = layoutParams
            textView.text = it.title
            clickEvent(_view, it)
            vfContainer.addView(_view)
        }
        // With a single notice the page stays still; flipping needs two or more.
        if(mList.size > 1)vfContainer.startFlipping()

    }

    /**
     * The open request is built once when the page is made, so each page's URL carries its own
     * notice's proclamationId.
     */
    private fun clickEvent(_view: View, it: NoticeListObj) {
        val mOpenUIObj = OpenUIObj()
        val mOpenUIConfigsObj = OpenUIConfigsObj()
        mOpenUIConfigsObj.webTitle = "公告"
        mOpenUIConfigsObj.isShowWebTitle = "1"
        mOpenUIConfigsObj.isShowShare = "0"
        mOpenUIConfigsObj.isVariableForTitle = "0"
        mOpenUIObj.configs = mOpenUIConfigsObj
        mOpenUIObj.appParams = hashMapOf(OpenUIParametersKey.URL.key to "${MApiConfig.baseApiH5}/notice?noticeId=${it.proclamationId}")
        val bundle = Bundle()
        bundle.putSerializable("M_OBJ", mOpenUIObj)
        _view.setOnClickListener {
            // The target activity is named by a class-name string, and the bundle goes under
            // "M_OBJ".
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.botulib.ui.activity.MWebViewActivity", context)
        }
    }
}
