/*
 * Shows a paged, pull-to-refresh list of records of one service type, fetched through UNetRequest
 * with the fragment as the callback. initData picks the type from the bundle, requests page 1, and
 * wires the adapter and refresh gestures. onSuccess either replaces or appends to the shared mData
 * list depending on mPageNo, and onFailed empties it. After each response the empty or no-network
 * placeholder is toggled, and returning OK from the order screen reloads from page 1.
 */
package tech.galvirix.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView

import com.android.baselib.net.UNetRequest

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.InterrogationBean
import tech.galvirix.mine.bean.request.InterrogationRequestObjJava
import tech.galvirix.mine.bean.response.InterrogationListResponseObj
import tech.galvirix.mine.ui.activity.InterrogationOrderActivity
import tech.galvirix.mine.ui.adapter.InterrogationListKtAdapter

class InterrogationFragment : MBaseKtFragment() {

    /**
     * Service type sent with each request: "0" when the bundle asks for "rapid", "1" for any other
     * value.
     */
    private var mType  = "0"
    private var mAdapter: InterrogationListKtAdapter? = null
    /**
     * Page count reported by the last successful response; pull-up stops requesting once mPageNo
     * reaches it.
     */
    var mTotalpage = 1
    /**
     * Page last requested; values below 2 make onSuccess replace the list instead of appending to
     * it.
     */
    var mPageNo = 1

    /**
     * Rows given to the adapter; each change here is followed by notifyDataSetChanged.
     */
    private val mData = ArrayList<InterrogationBean>()

    override fun onLayoutResID(): Int {
        return R.layout.fragment_interrogation
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing key falls back to "rapid", which maps to type "0".
        val type = savedInstanceState!!.getString("interrogation", "rapid")
        mType = if (TextUtils.equals(type, "rapid")) {
            "0"
        } else {
            "1"
        }

        // The request is sent before the adapter exists; onSuccess uses mAdapter?. so a null
        // adapter is skipped rather than failing.
        requestData(1, mType)

        mAdapter = InterrogationListKtAdapter(mActivity, mData)
        requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.setAdapter(mAdapter)
        mAdapter?.notifyDataSetChanged()
        // BOTH enables pull-down refresh and pull-up paging.
        requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.setMode(PullToRefreshBase.Mode.BOTH)
        requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // The spinner is stopped after 1000ms even if no response has arrived; onSuccess
                // and onFailed also stop it.
                requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.postDelayed({
                    requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.onRefreshComplete()
                }, 1000)
                mPageNo = 1
                requestData(mPageNo, mType)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.postDelayed({
                    requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.onRefreshComplete()
                }, 1000)
                // With mPageNo 2 and mTotalpage 3, page 3 is requested; once mPageNo is 3, a
                // pull-up only hides the spinner.
                if (mPageNo < mTotalpage) {
                    mPageNo += 1

                    requestData(mPageNo, mType)
                }
            }

        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Attaches to the adapter created in initData; if mAdapter is still null here, no order
        // tap handler is set.
        mAdapter?.setOnItemInterClickListener(object : InterrogationListKtAdapter.OnItemInterClickListener {
            override fun onOrderClick(mId: String) {
                val intent = Intent(mActivity, InterrogationOrderActivity::class.java)
                intent.putExtra("M_ID", mId)
                // Request code 2008 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 2008)
            }
        })
    }

    /**
     * Only sends the request; the response arrives in onSuccess or onFailed, which read mPageNo to
     * decide how to merge rows.
     */
    fun requestData(pageNo: Int, mType: String) {
        val requestObj = InterrogationRequestObjJava()
        requestObj.pageNo = pageNo
        requestObj.serviceType = mType

        UNetRequest.getInstance().post(MineApis.apiInterrogationUrl, requestObj, InterrogationListResponseObj::class.java, false, this@InterrogationFragment)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is InterrogationListResponseObj) {
            requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.onRefreshComplete()
            val data = mBaseParseObj.data
            if (data != null) {
                // The page count from this response bounds later pull-up requests.
                mTotalpage = data.pages
                val records = data.records
                // First page: replace the rows and scroll back to the top; later pages append.
                if (mPageNo < 2) {
                    mData.clear()
                    if (records != null) {
                        mData.addAll(records)
                    }
                    mAdapter?.notifyDataSetChanged()
                    if (requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation) != null) {
                        requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.refreshableView?.setSelection(0)
                    }
                } else {
                    if (records != null) {
                        mData.addAll(records)
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
            // Passing true shows the empty placeholder only if page 1 returned no rows.
            initNoDataOrNoNetView(true)
        }
    }

    /**
     * Any failure, even on a later page, clears all rows already shown, so the no-network view
     * always appears.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        requireView().findViewById<PullToRefreshListView>(R.id.plistView_interrogation)?.onRefreshComplete()
        mData.clear()
        mAdapter?.notifyDataSetChanged()
        initNoDataOrNoNetView(false)
    }

    /**
     * After a success (true), the placeholder is shown only when page 1 came back empty and is
     * hidden otherwise. After a failure (false), the no-network placeholder is shown when no rows
     * remain, and this branch never hides it.
     */
    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        if (isNoData) {
            if (mPageNo < 2 && mData.size == 0) {
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(88f, R.mipmap.m_icon_no_data_list_of_1, R.string.mine_string_no_wenzhenjilu)
            } else {
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.GONE
            }
        } else {
            if (mData.isEmpty()) {
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(88f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(2008==requestCode&&Activity.RESULT_OK==resultCode){
            // reload from the first page so the list is replaced, not appended
            mPageNo = 1
            requestData(1,mType)
        }
    }
}
