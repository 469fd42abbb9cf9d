/*
 * Shows a paged list of articles for one key taken from the fragment arguments, with
 * pull-to-refresh, load-more and a stored fallback. loadData posts a request for a page and tags
 * it with that page number. onSuccess accepts only the reply whose tag equals mPage + 1, advances
 * mPage, clears the rows on page 1 and appends the records. Each non-empty page's raw JSON is
 * saved in shared preferences under the key plus a fixed suffix, and both onFailed overloads read
 * it back to fill a list that has no rows yet. When nothing can be shown, loadingFailed replaces
 * the list with a no-network view whose retry button restarts from page 1.
 */
package tech.galvirix.information.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.information_fragment_information_item_list.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.information.R
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.request.InformationAssortmentArtcleListParmasObj
import tech.galvirix.information.bean.response.InformationArticleListParseObj
import tech.galvirix.information.ui.adapter.InformationItemAdapter

class InformationItemListFragment : MBaseKtFragment() {

    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, and the reference is never replaced.
     */
    private val mDatas = ArrayList<InformationArticleObj>()
    /**
     * Key read from the "M_ID" argument; when it is empty loadData sends nothing, and it also
     * prefixes the preference key of the stored JSON.
     */
    private var mKey = ""
    /**
     * Number of the last page applied, where 0 means none, so every request asks for mPage + 1.
     */
    var mPage = 0
    var mAdapter: InformationItemAdapter? = null

    override fun onLayoutResID() = R.layout.information_fragment_information_item_list
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        srl_itemList?.setColorSchemeColors(resources.getColor(R.color.color_FF6532))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mAdapter = InformationItemAdapter(R.layout.information_adapter_item_list, mDatas)
        rv_itemList?.layoutManager = LinearLayoutManager(mActivity)
        rv_itemList?.adapter = mAdapter
        // Load-more asks for the page after the last one applied; the listener is set to null at
        // the end of data and on failure.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(mPage + 1)
        }, rv_itemList)
        srl_itemList?.setOnRefreshListener {
            // Attached again on refresh because the end-of-data and failure paths set the listener
            // to null.
            mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                loadData(mPage + 1)
            }, rv_itemList)
            // Resetting to 0 makes the page-1 reply the only one accepted, and applying it clears
            // the old rows.
            mPage = 0
            loadData(mPage + 1)
            // The spinner is hidden after a fixed 1500 ms whether or not the reply has arrived.
            mHandler.postDelayed({
                srl_itemList?.isRefreshing = false
            }, 1500)
        }
        // Read before the first load; without "M_ID" the list stays empty and neither the list nor
        // the placeholder view is changed.
        mKey = arguments?.getString("M_ID") ?: ""
        loadData(mPage + 1)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The tapped row's articleUrl, or an empty string when it is null, goes into an OpenUIObj
        // as its URL parameter and is sent to MWebViewActivity under the "M_OBJ" extra with
        // request code 5001.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            mDatas[position].let {
                //通过 MWebViewActivity 打开网页的打开网页的例子
                val obj = OpenUIObj()
                obj.configs = OpenUIConfigsObj()
                val map = hashMapOf(OpenUIParametersKey.URL.key to (it.articleUrl ?: ""))
                obj.appParams = map
                val bundle = Bundle()
                bundle.putSerializable("M_OBJ", obj)
                val intent = Intent(mActivity, MWebViewActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 5001)
            }
        }
    }

    /**
     * Sends page and key in the request object and passes page again as the tag; this fragment
     * receives the success, failure and end callbacks.
     */
    fun loadData(page: Int) {
        if (TextUtils.isEmpty(mKey)) {
            return
        }
        UKtNetRequest.getInstance().post(InformationApi.apiQueryArticleAssortmentId,
            InformationAssortmentArtcleListParmasObj(page, mKey), InformationArticleListParseObj::class.java, false, page, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // The list is shown and the placeholder hidden for any successful reply, before its type
        // is checked.
        view_mnndv_noNetOrData?.visibility = View.GONE
        srl_itemList?.visibility = View.VISIBLE
        when (mBaseParseObj) {
            is InformationArticleListParseObj -> {
                // The request's page comes back as uTag. Only the page after mPage is applied, so a
                // later page answered after a refresh asked for page 1 again is dropped.
                if (mBaseParseObj.uTag != mPage + 1) return
                (mBaseParseObj.data as MPagingDataObj<InformationArticleObj>?).let {
                    // The lock is the fragment's Class object, so updates from every instance of
                    // this fragment are serialized.
                    synchronized(javaClass) {
                        it?.run {
                            val datas = records
                            // Example: after pages 1 and 2, mPage is 2; a refresh sets it to 0, a
                            // late page-3 reply (tag 3) is dropped above, and the page-1 reply
                            // makes mPage 1 and clears the old rows here.
                            mPage += 1
                            if (mPage == 1) {
                                mDatas.clear()
                            }
                            // An empty page marks the end: load-more is detached and nothing is
                            // stored.
                            if (datas.isNullOrEmpty()) {
                                mAdapter?.setOnLoadMoreListener(null, rv_itemList)
                            } else {
                                mDatas.addAll(datas)
                                // Every non-empty page overwrites the stored JSON, so the fallback
                                // holds the most recent non-empty page, which is then applied as
                                // page 1.
                                USpUtil.getInstance().put(mKey + "InformationArticleListParseObj", jsonStr)
                                ULog.e("存值==========" + mKey + "InformationArticleListParseObj" + "=====json=====" + jsonStr)
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                        // Shows the no-data view when no rows were loaded at all, and stops
                        // load-more.
                        if (mDatas.isEmpty()) {
                            val height = UScreenUtil.dp2px(200f)
                            view_mnndv_noNetOrData?.visibility = View.VISIBLE
                            srl_itemList?.visibility = View.VISIBLE
                            view_mnndv_noNetOrData?.initNoDataView(88f, R.mipmap.m_icon_no_data_list_of_1,
                                R.string.information_string_no_content)
                            mAdapter?.setOnLoadMoreListener(null, rv_itemList)
                        }
                    }
                }
            }
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // Ends the adapter's load-more state once a request finishes.
        mAdapter?.loadMoreComplete()
    }

    /**
     * Failure that carries a parsed response: load-more is detached, and the stored JSON is used
     * only while no rows are on screen.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        mAdapter?.setOnLoadMoreListener(null, rv_itemList)
        val json = USpUtil.getInstance().getString(mKey + "InformationArticleListParseObj")
        ULog.e("取值==========" + mKey + "InformationArticleListParseObj" + "=====json=====" + json)
        // mPage is reset to 0 so the cached page is applied as page 1, but only when no rows
        // are shown yet.
        mPage = 0
        try {
            // With rows already shown, or nothing stored, control goes to loadingFailed, which
            // changes nothing when rows exist; those rows stay and load-more remains off until a
            // pull-to-refresh.
            if (!TextUtils.isEmpty(json) && mDatas.isEmpty()) {
                val obj = UJsonUtil.parseJson2Obj(json, InformationArticleListParseObj::class.java)
                obj?.run {
                    view_mnndv_noNetOrData?.visibility = View.GONE
                    srl_itemList?.visibility = View.VISIBLE
                    val data = obj.data
                    synchronized(this@InformationItemListFragment.javaClass) {
                        data?.run {
                            val datas = records
                            mPage += 1
                            if (mPage == 1) {
                                mDatas.clear()
                            }
                            if (datas.isNullOrEmpty()) {
                                mAdapter?.setOnLoadMoreListener(null, rv_itemList)
                            } else {
                                mDatas.addAll(datas)
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                        // A stored page without records leaves the no-data view here, while the
                        // other overload shows the no-network view for the same case.
                        if (mDatas.isEmpty()) {
                            val height = UScreenUtil.dp2px(200f)
                            view_mnndv_noNetOrData?.visibility = View.VISIBLE
                            srl_itemList?.visibility = View.VISIBLE
                            view_mnndv_noNetOrData?.initNoDataView(88f, R.mipmap.m_icon_no_data_list_of_1,
                                R.string.information_string_no_content)
                        }
                    }
                }
            } else {
                loadingFailed()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Same fallback for a failure that reports only the URL and a message.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        mAdapter?.setOnLoadMoreListener(null, rv_itemList)
        val json = USpUtil.getInstance().getString(mKey + "InformationArticleListParseObj")
        mPage = 0
        ULog.e("取值==========" + mKey + "InformationArticleListParseObj" + "=====json=====" + json)
        try {
            if (!TextUtils.isEmpty(json) && mDatas.isEmpty()) {
                val obj = UJsonUtil.parseJson2Obj(json, InformationArticleListParseObj::class.java)
                obj?.run {
                    view_mnndv_noNetOrData?.visibility = View.GONE
                    srl_itemList?.visibility = View.VISIBLE
                    val data = obj.data
                    synchronized(this@InformationItemListFragment.javaClass) {
                        data?.run {
                            val datas = records
                            mPage += 1
                            if (mPage == 1) {
                                mDatas.clear()
                            }
                            if (datas.isNullOrEmpty()) {
                                mAdapter?.setOnLoadMoreListener(null, rv_itemList)
                            } else {
                                mDatas.addAll(datas)
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                        if (mDatas.isEmpty()) {
                            loadingFailed()
                        }
                    }
                }
            } else {
                loadingFailed()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Acts only while no rows are shown: hides the list and shows the no-network view with a retry
     * button.
     */
    private fun loadingFailed() {
        if (mDatas.isEmpty()) {
            view_mnndv_noNetOrData?.visibility = View.VISIBLE
            srl_itemList?.visibility = View.GONE
            view_mnndv_noNetOrData?.initNoNetView(88f,
                    R.mipmap.m_icon_no_net_of_1,
                    R.string.m_string_no_weak_des,
                    R.string.m_string_refresh_des,
                    14f,
                    R.color.color_FFFFFF,
                    R.drawable.m_shape_corners_14_solid_ff6532,
                    object : MNoNetOrDataView.EventListener { override fun onEvent() {
                        // Retry hides the placeholder and reloads starting from page 1.
                        view_mnndv_noNetOrData?.visibility = View.GONE
                        mPage = 0
                        loadData(mPage + 1)
                    } })
        }
    }
}
