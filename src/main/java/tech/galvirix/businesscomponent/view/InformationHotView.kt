/*
 * Shows a "hot articles" section that stays hidden until it has content. requestData posts an
 * empty-parameter request to BusinessComponentApi.apiQueryAtlcleByteNew and asks for the reply as
 * an InformationHotListParseObj, which goes to the caller's callback. The caller then passes that
 * response to initViewData. initViewData rebuilds one row per article, picks a one-image or
 * two-image layout from the number of comma-separated image URLs, and wires each row to open
 * MWebViewActivity with the article URL. Tapping "more" forwards event code 1 to the host
 * activity.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.businesscomponent.bean.request.InformationHotListParseObj

/**
 * Describe:  资讯中心 热教视图
 */
class InformationHotView : LinearLayout {
    private var ll_courseRootView: LinearLayout? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val headView = View.inflate(context, R.layout.information_view_information_hot, null)
        ll_courseRootView = headView.findViewById(R.id.ll_courseRootView)
        // The cast needs the view's context to be an MBaseKtActivity; any other context throws
        // ClassCastException when "more" is tapped.
        headView.findViewById<View>(R.id.ll_courseMore).setOnClickListener {
            //点击更多，通知宿主Activity
            (context as MBaseKtActivity).onExtEvent(1)
        }
        addView(headView)
        // Stays GONE until initViewData receives a non-empty list.
        setVisibility(View.GONE)//默认隐藏，有数据的时候展示作数
    }


    fun requestData(uNetInter: UNetInter?) {
        // A null callback throws a NullPointerException from the !! before any request is sent.
        UKtNetRequest.getInstance().post(BusinessComponentApi.apiQueryAtlcleByteNew, MBaseKtParamsObj(), InformationHotListParseObj::class.java, false, uNetInter!!)
    }


    fun initViewData(baseResponseObj: MBaseParseObj<*>) {
        // Responses of any other type are ignored and leave the current rows and visibility
        // unchanged.
        if (baseResponseObj is InformationHotListParseObj) {
            var hotList = baseResponseObj.data
            // Old rows are removed first, so repeated calls replace the list instead of appending
            // to it.
            ll_courseRootView!!.removeAllViews()
            if (hotList != null && hotList.isNotEmpty()) {
                setVisibility(View.VISIBLE)
                var size = hotList.size
                for (i in 0 until size) {
                    val informationObj = hotList.get(i)
                    val courseView = View.inflate(getContext(), R.layout.information_view_item_child, null)
                    val courseItemOneView = courseView.findViewById<InformationItemOneView>(R.id.v_itemOne)
                    val courseItemTwoView = courseView.findViewById<InformationItemTwoView>(R.id.v_itemTwo)
                    val articleImages = informationObj.articleImage
                    // A null or empty image string hides both image layouts, so the row shows only
                    // the parts outside them.
                    if (TextUtils.isEmpty(articleImages)) {
                        //展示文字布局
                        courseItemOneView.setVisibility(View.GONE)
                        courseItemTwoView.setVisibility(View.GONE)
                    } else {
                        // Kotlin's split keeps empty pieces. "a" gives one URL and takes the
                        // one-image layout, while "a,b" or even "a," gives two pieces and takes
                        // the two-image layout.
                        val imageUrls = articleImages!!.split(",".toRegex()).toTypedArray()
                        if (imageUrls.size == 1) {
                            //展示一张图片布局
                            courseItemOneView.setVisibility(View.VISIBLE)
                            courseItemTwoView.setVisibility(View.GONE)
                            courseItemOneView.initData(informationObj).setTopVisible(false)
                        } else {
                            //展示两张图片布局
                            courseItemOneView.setVisibility(View.GONE)
                            courseItemTwoView.setVisibility(View.VISIBLE)
                            courseItemTwoView.initData(informationObj).setTopVisible(false)
                        }
                    }

                    // Each row's listener captures its own article object.
                    initClickListener(courseView, informationObj)
                    ll_courseRootView!!.addView(courseView)
                }
                setVisibility(View.VISIBLE)
            } else {
                setVisibility(View.GONE)//默认隐藏，有数据的时候展示作数
            }
        }
    }

    private fun initClickListener(courseView: View, informationObj: InformationArticleObj?) {
        courseView.setOnClickListener {
            // A null article makes the tap do nothing.
            if (informationObj != null) {
                val openUIObj = OpenUIObj()
                val openUIConfigsObj = OpenUIConfigsObj()
                openUIObj.configs = openUIConfigsObj
                val hashMap = HashMap<String, String>()
                hashMap.put(OpenUIParametersKey.URL.key, informationObj.articleUrl.toString())
                openUIObj.setAppParams(hashMap)

                val bundle = Bundle()
                // The web activity gets an OpenUIObj whose app parameters map the URL key to the
                // article URL, stored as a Serializable under the key M_OBJ.
                bundle.putSerializable("M_OBJ", openUIObj)
                val intent = Intent(getContext(), MWebViewActivity::class.java)
                intent.putExtras(bundle)
                getContext().startActivity(intent)
            }
        }
    }

}
