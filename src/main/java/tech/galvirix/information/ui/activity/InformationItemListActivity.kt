/*
 * Shows a paged, pull-to-refresh list of articles fetched for one key and type, and opens a tapped
 * article's URL in a web view. initView reads the key, type and title from the bundle it gets, and
 * initData wires up the adapter, load-more and refresh before asking for page 1. loadData posts
 * the request, and the callbacks onSuccess, onFailed and onEnd update the list and state. mPage,
 * mLoading and mRefreshPending are shared by these paths: only one request runs at a time, and a
 * refresh asked for during one is replayed from onEnd.
 */
package tech.galvirix.information.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.businesscomponent.bean.request.InformationArticleListParamsObj
import tech.galvirix.information.R
import tech.galvirix.information.bean.response.InformationArticleListParseObj
import tech.galvirix.information.ui.adapter.InformationItemAdapter

class InformationItemListActivity : MBaseKtActivity() {

    /**
     * Backing list handed to the adapter, so it is changed in place and then the adapter is
     * notified.
     */
    private val mDatas = ArrayList<InformationArticleObj>()
    var mAdapter: InformationItemAdapter? = null

    /**
     * Count of pages loaded so far; the next request is always for mPage + 1, and a refresh resets
     * it to 0.
     */
    var mPage: Int = 0
    private var mKey: String = ""
    private var mRequestForType: Int = 0
    /**
     * True from sending a request until its onEnd callback, which clears it whether the request
     * succeeded or failed.
     */
    private var mLoading: Boolean = false
    /**
     * Set when a pull-to-refresh arrives while a request is running; onEnd then restarts from page
     * 1.
     */
    private var mRefreshPending: Boolean = false

    override fun onLayoutResID(): Int {
        return R.layout.information_activity_information_item_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<SwipeRefreshLayout>(R.id.srl_itemList).setColorSchemeColors(
            resources.getColor(R.color.color_FF6532)
        )

        // Without a key, loadData returns at once, so the list stays empty and no request is ever
        // sent.
        mKey = savedInstanceState?.getString("M_ID") ?: ""
        mRequestForType = savedInstanceState?.getInt("M_TAG", 0) ?: 0
        val mTitle: String? = savedInstanceState?.getString("M_TITLE")
        findViewById<JniTopBar>(R.id.v_informationTitle).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.v_informationTitle).setTitle(mTitle ?: "")

        findViewById<JniTopBar>(R.id.v_informationTitle).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        mAdapter = InformationItemAdapter(R.layout.information_adapter_item_list, mDatas)
        findViewById<RecyclerView>(R.id.rv_itemList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_itemList).adapter = mAdapter
        mAdapter!!.setOnLoadMoreListener({
            loadData(mPage + 1)
        }, findViewById<RecyclerView>(R.id.rv_itemList))

        findViewById<SwipeRefreshLayout>(R.id.srl_itemList).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Reinstalled here because onSuccess removes the load-more listener once a page comes
            // back empty or the list is empty.
            mAdapter!!.setOnLoadMoreListener({
                loadData(mPage + 1)
            }, findViewById<RecyclerView>(R.id.rv_itemList))
            if (mLoading) {
                mRefreshPending = true
            } else {
                // Resetting to 0 makes the request ask for page 1, and onSuccess clears the old
                // items when mPage reaches 1.
                mPage = 0
                loadData(mPage + 1)
            }
            // The spinner is hidden after a fixed 1500 ms, not when the response arrives.
            mHandler.postDelayed({
                findViewById<SwipeRefreshLayout>(R.id.srl_itemList).isRefreshing = false
            }, 1500)
        })

        loadData(mPage + 1)

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val http = mDatas.get(position)

            val mOpenUIObj = OpenUIObj()
            mOpenUIObj.configs = OpenUIConfigsObj()
            mOpenUIObj.appParams = hashMapOf(
                OpenUIParametersKey.URL.key to http.articleUrl.toString()
            )
            val mBundle = Bundle()
            mBundle.putSerializable("M_OBJ", mOpenUIObj)
            val intent: Intent = Intent(this, MWebViewActivity::class.java)
            intent.putExtras(mBundle)
            // The web view is opened with the article's URL under the URL parameter key, using
            // request code 5001.
            startActivityForResult(intent, 5001)
        }
    }


    private fun loadData(page: Int) {
        if(TextUtils.isEmpty(mKey)){
            return
        }
        // A load-more asked for while a request is in flight is dropped; the footer asks again
        // once that request ends.
        if (mLoading) {
            return
        }
        mLoading = true
        UKtNetRequest.getInstance().post(
            BusinessComponentApi.apiQueryArticleByFlag,
            InformationArticleListParamsObj(page, mKey, mRequestForType),
            InformationArticleListParseObj::class.java, false, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

            findViewById<MNoNetOrDataView>(R.id.v_noDataOrNet).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.srl_itemList).visibility = View.VISIBLE
            if (mBaseParseObj is InformationArticleListParseObj) {
                val dataObj: MPagingDataObj<InformationArticleObj>? = mBaseParseObj.data
                if (dataObj != null) {
                    val mJOListDatas = dataObj.records
                    // Worked case: after three pages mPage is 3, load-more asks for page 4, and
                    // success makes it 4. If data is null, mPage is not bumped, so the same page
                    // is asked for again next time.
                    mPage++
                    if (mPage == 1) {
                        // Page 1 replaces the list instead of adding to it, which is how a refresh
                        // drops stale items.
                        mDatas.clear()
                    }
                    if (mJOListDatas != null && mJOListDatas.isNotEmpty()) {
                        mDatas.addAll(mJOListDatas)
                    } else {
                        // An empty page is taken as the end of the list, so load-more stops until
                        // the next refresh.
                        mAdapter?.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_itemList))
                    }
                    mAdapter?.notifyDataSetChanged()
                }
                // Shows the no-content view over the list when nothing was loaded at all.
                if (mDatas.isEmpty()) {
                    UScreenUtil.dp2px(200f)
                    findViewById<MNoNetOrDataView>(R.id.v_noDataOrNet).visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.srl_itemList).visibility = View.VISIBLE
                    // 暂无内容
                    findViewById<MNoNetOrDataView>(R.id.v_noDataOrNet).initNoDataView(
                        132F,
                        R.mipmap.m_icon_no_data_list_of_1,
                        R.string.information_string_no_content
                    )
                    mAdapter!!.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_itemList))
                }
            }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // The offline view replaces the list only when there is nothing to show, so a failed
        // load-more keeps the items already loaded.
        if (mDatas.isEmpty()) {
            findViewById<MNoNetOrDataView>(R.id.v_noDataOrNet).visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.srl_itemList).visibility = View.GONE
            // 断网
            findViewById<MNoNetOrDataView>(R.id.v_noDataOrNet).initNoNetView()
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        mLoading = false
        // Runs after mLoading is cleared so that the replayed page-1 request is not blocked by the
        // in-flight check.
        if (mRefreshPending) {
            mRefreshPending = false
            mPage = 0
            loadData(mPage + 1)
        }
        // Lets the adapter's footer ask for the next page again.
        mAdapter?.loadMoreComplete()
    }

}
