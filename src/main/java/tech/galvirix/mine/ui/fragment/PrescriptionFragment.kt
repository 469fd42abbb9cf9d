/*
 * Shows one status's prescriptions as a paged pull-to-refresh list, with a placeholder when the
 * list is empty or the network fails. initData maps the tab type from its Bundle to a status,
 * sends the first page request, attaches the adapter over mData and wires the pull gestures.
 * requestData posts each request with this fragment as the callback, so replies come back through
 * onSuccess or onFailed. mPageNo and mTotalpage are shared by all of these: onSuccess uses mPageNo
 * to choose between replacing and appending, and onFailed lowers it after a failed load-more.
 */
package tech.galvirix.mine.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView

import com.android.baselib.net.UNetRequest
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.PrescriptionListBean
import tech.galvirix.mine.bean.request.PrescriptionListRequestObjJava
import tech.galvirix.mine.bean.response.PrescriptionListResponseObj
import tech.galvirix.mine.ui.adapter.PrescriptionListKtAdapter

class PrescriptionFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int {
        return R.layout.fragment_prescription
    }
    /**
     * The page number of the most recent request, starting at 1.
     */
    var mPageNo = 1
    /**
     * Total page count copied from the last successful response; pull-up loads more only while
     * mPageNo is below it.
     */
    var mTotalpage = 1
    /**
     * Status string sent as the request status by the pull listeners; initData sets it.
     */
    var mType = ""
    /**
     * The adapter wraps this same list, so clear and addAll here show up after
     * notifyDataSetChanged.
     */
    private val mData = ArrayList<PrescriptionListBean>()
    private var mAdapter: PrescriptionListKtAdapter? = null

    /**
     * Requests page 1 for the given type and resets mPageNo to 1, so onSuccess replaces the list
     * instead of appending. mType is left unchanged.
     */
    fun reFresh(mType: String) {
        UToastUtil.showToastShort("刷新")
        mPageNo = 1
        requestData(1, mType)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val type = savedInstanceState!!.getString("prescription", "")
        // Maps the tab type to the request status: wait -> 1, have -> 2, anything else -> 0
        val eventType = if (TextUtils.equals(type,"wait"))"1"
        else if (TextUtils.equals(type,"have")) "2"
        else "0"
        mType = eventType
        requestData(mPageNo,eventType)
        // The adapter is built over mData, so the list only fills once onSuccess adds records.
        mAdapter = PrescriptionListKtAdapter(mActivity, mData)
        mAdapter?.let { view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.setAdapter(it) }
        mAdapter?.notifyDataSetChanged()
        // BOTH turns on pull-down to reload page 1 and pull-up to load the next page.
        view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.mode = PullToRefreshBase.Mode.BOTH
        view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // The indicator is closed after one second whatever the reply; onSuccess and
                // onFailed also close it when a reply arrives.
                view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.postDelayed({ view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.onRefreshComplete() }, 1000)
                mPageNo = 1
                requestData(mPageNo, mType)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.postDelayed({ view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.onRefreshComplete() }, 1000)
                // With mTotalpage 3 and mPageNo 2, this requests page 3. Once mPageNo reaches 3,
                // no request is sent and only the delayed close runs.
                if (mPageNo < mTotalpage) {
                    mPageNo += 1
                    requestData(mPageNo, mType)
                }
            }
        })
    }

    /**
     * Only list responses are handled. If data is null, the list is left as it was, but the
     * placeholder is still re-evaluated.
     */
    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is PrescriptionListResponseObj) {
            view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.onRefreshComplete()
            val dataObj: MPagingDataObj<PrescriptionListBean>? = baseParseObj.data

            dataObj?.let {
                mTotalpage = it.pages
                val records = it.records
                // mPageNo 1 means a first load or a refresh: the list is replaced and scrolled to
                // the top. Higher pages append after the existing rows.
                if (mPageNo < 2) {
                    mData.clear()
                    mData.addAll(records!!)
                    mAdapter?.notifyDataSetChanged()
                    view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.refreshableView?.setSelection(0)
                } else {
                    mData.addAll(records!!)
                    mAdapter?.notifyDataSetChanged()
                }
            }
            initNoDataOrNoNetView(true)
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // A failed load-more steps back, so the next pull-up asks for the same page again.
        if (mPageNo > 1) {
            mPageNo -= 1
        }
        view?.findViewById<PullToRefreshListView>(R.id.plistView_prescription)?.onRefreshComplete()
        initNoDataOrNoNetView(false)
    }

    /**
     * After success (true), the no-data placeholder shows only on page 1 with an empty list and is
     * hidden otherwise. After failure (false), the no-network placeholder shows only if nothing
     * has been loaded; otherwise visibility is left unchanged.
     */
    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        if (isNoData) {
            if (mPageNo < 2 && mData.size == 0) {
                view?.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                view?.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)
                        ?.initNoDataView(88f,
                                R.mipmap.m_icon_no_data_list_of_1, R.string.mine_string_no_prescription)
            } else {
                view?.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
            }
        } else {
            if (mData.isEmpty()) {
                view?.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                view?.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)
                        ?.initNoDataView(88f, R.mipmap.m_icon_no_net_of_1,
                                R.string.m_string_no_net_des)
            }
        }
    }

    /**
     * Posts the page and status, giving PrescriptionListResponseObj as the parse type. The reply
     * is delivered to this fragment's onSuccess or onFailed.
     */
    fun requestData(pageNo: Int, mType: String) {
        val reqObj = PrescriptionListRequestObjJava()
        reqObj.pageNo = pageNo
        reqObj.status = mType
        UNetRequest.getInstance().post(MineApis.apiPrescriptionListUrl, reqObj, PrescriptionListResponseObj::class.java, false, this)
    }

}
