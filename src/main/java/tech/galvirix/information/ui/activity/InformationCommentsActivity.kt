/*
 * Shows the user's comments as a paged, pull-to-refresh list. The adapter is built on mList, so
 * onSuccess edits that list and calls notifyDataSetChanged. Each request carries its page number
 * as a tag. onSuccess applies a reply only when the tag equals mPage + 1, advances mPage, clears
 * the list on page 1, and stops load-more when a page comes back empty. onResume resets to page 1,
 * so the list is reloaded on first display and after returning from the details screen. Failures
 * swap the list for a no-network view.
 */
package tech.galvirix.information.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.chad.library.adapter.base.BaseQuickAdapter

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.information.R
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.response.InformationCollectionObj
import tech.galvirix.information.bean.response.InformationCollectionParseObj
import tech.galvirix.information.ui.adapter.InformationCommentAdapter

class InformationCommentsActivity:MBaseActivity() {
    /**
     * This list instance is shared with the adapter; replacing it instead of clearing and adding
     * would disconnect the adapter.
     */
    private var mList: ArrayList<InformationCollectionObj>? = ArrayList()
    internal var mAdapter: InformationCommentAdapter? = null
    /**
     * Number of the last page applied, with 0 meaning none yet. Every request asks for mPage + 1.
     */
    internal var mPage = 0
    override fun onLayoutResID(): Int = R.layout.infromation_activity_comments

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_title).setTitle("评论")
        findViewById<JniTopBar>(R.id.jni_title).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<SwipeRefreshLayout>(R.id.sw_refreshComment).setColorSchemeResources(R.color.color_FF6532)
        // mList is created non-null above, so the adapter is always built.
        mAdapter = mList?.let { InformationCommentAdapter(R.layout.adapter_information_comment, it) }
        findViewById<RecyclerView>(R.id.rc_listDataComment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_listDataComment).adapter = mAdapter
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(this@InformationCommentsActivity, InformationCommentDetailsActivity::class.java)
            // The position indexes mList directly because the adapter displays that same list.
            val commentId = mList?.get(position)?.commentId
            intent.putExtra("commentId", commentId)
            startActivity(intent)

        })

        findViewById<SwipeRefreshLayout>(R.id.sw_refreshComment).setOnRefreshListener {
            // The spinner is hidden after a fixed 1500 ms, whether or not the reply has arrived.
            mHandler.postDelayed({
                findViewById<SwipeRefreshLayout>(R.id.sw_refreshComment).isRefreshing = false
            },1500)
            // Re-enables load-more, which onSuccess removes once the end of the list or an empty
            // result is reached.
            mAdapter?.setOnLoadMoreListener({ requestData(mPage + 1) }, findViewById(R.id.rc_listDataComment))
            // Resetting first makes the next request page 1, and onSuccess accepts only that page
            // and clears the old items.
            mPage = 0
            requestData(mPage + 1)
        }
        mAdapter?.setOnLoadMoreListener({ requestData(mPage + 1) }, findViewById(R.id.rc_listDataComment))
    }

    /**
     * Reloads page 1 without the loading indicator each time the screen is shown. Resetting mPage
     * means a reply for a later page still in flight is discarded.
     */
    override fun onResume() {
        super.onResume()
        mPage=0
        requestData(mPage + 1,false)
    }

    /**
     * The page is passed again as the request tag and comes back in onSuccess as uTag.
     */
    private fun requestData(page: Int,isShowLoading:Boolean=false) {
        UKtNetRequest.getInstance().post(
            InformationApi.apiMyCommentList + MBaseKtParamsObj().token,
            MBaseKtPageParamsObj(page),
            InformationCollectionParseObj::class.java,
            isShowLoading,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            page,
            this
        )
    }

    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is InformationCollectionParseObj) {
            // The request's page comes back as uTag. Only the page after mPage is applied, so a
            // later page answered after a refresh asked for page 1 again is dropped.
            if (baseParseObj.uTag != mPage + 1) return
            val data = baseParseObj.data as MPagingDataObj<InformationCollectionObj>?
            if (data != null) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rc_listDataComment).visibility = View.VISIBLE
                // For example, mPage 0 accepts the page-1 reply and becomes 1, so the list is
                // cleared before the new records are added.
                mPage++
                val records = data.records
                if (mPage == 1) {
                    mList?.clear()
                }
                if (records != null && records.isNotEmpty()) {
                    mList?.addAll(records)
                } else {
                    // On an empty page mPage has still advanced, and removing the listener stops
                    // further page requests until a refresh re-enables it.
                    mAdapter?.setOnLoadMoreListener(null, findViewById(R.id.rc_listDataComment))
                }
                mAdapter?.notifyDataSetChanged()
            }
            // This check also runs when data is null, so an empty first reply shows the no-data
            // view and turns off load-more.
            if (mList!!.isEmpty()) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(
                    noDataIcon = R.mipmap.m_icon_no_data_list_of_1,
                    noDataDes = R.string.information_string_no_content
                )
                findViewById<RecyclerView>(R.id.rc_listDataComment).visibility = View.GONE
                mAdapter?.loadMoreComplete()
                mAdapter?.setOnLoadMoreListener(null, findViewById(R.id.rc_listDataComment))
            }
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // Ends the adapter's load-more state once a request reports its end.
        mAdapter?.loadMoreComplete()
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Any failure hides the list, even if pages were already shown.
        findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
        findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoNetView()
        findViewById<RecyclerView>(R.id.rc_listDataComment).visibility = View.GONE
    }
}
