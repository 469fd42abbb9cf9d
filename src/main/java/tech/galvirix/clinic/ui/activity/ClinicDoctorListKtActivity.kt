/*
 * Shows a paged list of doctors loaded from the server: pull-down reloads page one and pull-up
 * appends the next page. requestData records the requested page in mRequestPage and posts the
 * request. The shared onSuccess callback then commits that page to mPageNo, replaces or extends
 * mData, and switches between the list and the no-data view. The same callback handles a
 * DoctorBusyParseObj response by either showing a toast or opening the doctor detail screen for a
 * result, and an OK result from that screen reloads page one.
 */
package tech.galvirix.clinic.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ListView
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UToastUtil
import kotlinx.android.synthetic.main.activity_clinic_doctor_list_kt.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.request.ClinicDoctorListktParamsObj
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtObj
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtParseObj
import tech.galvirix.clinic.bean.response.DoctorBusyParseObj
import tech.galvirix.clinic.ui.ClinicBaseActivity
import tech.galvirix.clinic.ui.adapter.ClinicDoctorListKtAdapter

/**
 * desc   : 医生列表
 */
class ClinicDoctorListKtActivity : ClinicBaseActivity() {

    /**
     * Page whose result was last applied; it changes only in onSuccess, onActivityResult and
     * pull-down, and pull-up derives the next page from it.
     */
    var mPageNo : Int = 1
    /**
     * Page count from the server's pages field; pull-up requests more only while mPageNo is below
     * it.
     */
    var mTotalpage : Int = 1
    /**
     * Page of the latest request; onSuccess copies it into mPageNo, so a failed request leaves
     * mPageNo unchanged.
     */
    private var mRequestPage : Int = 1

    private var mAdapter: ClinicDoctorListKtAdapter? = null
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private val mData = ArrayList<ClinicDoctorListKtObj>()

    override fun onLayoutResID(): Int {
        return R.layout.activity_clinic_doctor_list_kt
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jni_topBarkt.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The first page is requested before the adapter is attached; onSuccess fills mData and
        // notifies mAdapter through safe calls.
        requestData(1, false)
        mAdapter = ClinicDoctorListKtAdapter(this, mData)
        plv_doctorListkt?.setAdapter(mAdapter)
        mAdapter?.notifyDataSetChanged()
        // BOTH enables pull-down and pull-up on the same list.
        plv_doctorListkt?.setMode(PullToRefreshBase.Mode.BOTH)
        plv_doctorListkt?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                //下拉
                plv_doctorListkt?.postDelayed({
                    plv_doctorListkt?.onRefreshComplete()
                }, 1000)
                mPageNo = 1
                requestData(mPageNo, false)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                //上滑加载更多
                plv_doctorListkt?.postDelayed({
                    plv_doctorListkt?.onRefreshComplete()
                }, 1000)
                // With pages = 3 and mPageNo = 3, no request is sent and only the delayed close
                // runs.
                if (mPageNo < mTotalpage) {
                    requestData(mPageNo + 1, false)
                }
            }
        })
    }

    fun requestData(pageNO: Int, isShowLoading: Boolean) {
        val params = ClinicDoctorListktParamsObj()
        params.pageNo = pageNO
        mRequestPage = pageNO
        UKtNetRequest.getInstance().post(ClinicApi.apiDoctorListKt, params, ClinicDoctorListKtParseObj::class.java, isShowLoading, this)
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is ClinicDoctorListKtParseObj) {
            plv_doctorListkt?.visibility = View.VISIBLE
            plv_doctorListkt?.onRefreshComplete()
            // mPageNo advances only here, so a page counts as loaded only once its response has
            // been applied.
            mPageNo = mRequestPage
            var pagingObj : MPagingDataObj<ClinicDoctorListKtObj>? = baseParseObj.data
            if (pagingObj != null) {
                mTotalpage = pagingObj.pages
                var records : List<ClinicDoctorListKtObj>? = pagingObj.records
                // Page 1 replaces the list and scrolls to the top, and later pages append; after
                // two pages of 10 records each, mData holds 20.
                if (mPageNo < 2) {
                    mData.clear()
                    mData.addAll(records.orEmpty())
                    mAdapter?.notifyDataSetChanged()
                    plv_doctorListkt?.refreshableView?.setSelection(0)
                } else {
                    mData.addAll(records.orEmpty())
                    mAdapter?.notifyDataSetChanged()
                }
            }
            // Runs even when data is null; with an empty first page it shows the no-data view.
            initNoDataOrNoNetView(true)
        } else if (baseParseObj is DoctorBusyParseObj) {
            val busyObj = baseParseObj.data
            if (busyObj != null) {
                // An asVerify of "3" only shows a toast; any other value opens the detail screen
                // with the userId as "M_ID" under request code 5001.
                if (TextUtils.equals(busyObj.asVerify, "3")) {
                    UToastUtil.showToastShort("请选择其他医生，该医生去旅游了......")
                } else {
                    //跳转到医生详情页
                    var intent: Intent = Intent(this, ClinicDoctorDetailKtActivity::class.java)
                    intent.putExtra("M_ID", busyObj.userId)
                    startActivityForResult(intent, 5001)
                }
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        plv_doctorListkt?.onRefreshComplete()
        initNoDataOrNoNetView(false)
    }

    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        if (isNoData) {
            if (mPageNo < 2 && mData.size == 0) { //无数据
                view_mnndv_noNetOrData?.visibility = View.VISIBLE
                plv_doctorListkt?.visibility = View.GONE
                view_mnndv_noNetOrData?.initNoDataView(132f, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_doctor)
            } else {
                view_mnndv_noNetOrData?.visibility = View.GONE
            }
        } else {

            // On failure, rows that are already loaded stay visible; the no-network view replaces
            // the list only when mData is empty.
            if (!mData.isEmpty()) {
                return
            }
            view_mnndv_noNetOrData?.visibility = View.VISIBLE
            plv_doctorListkt?.visibility = View.GONE
            view_mnndv_noNetOrData?.initNoNetView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the 5001 code used when opening the detail screen; an OK result reloads page 1,
        // which replaces mData.
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            mPageNo = 1
            requestData(1, false)
        }
    }

}
