/*
 * Shows a paged list of drugstores near the device's current location. initData asks MLocationUtil
 * for a fix, stores longitude and latitude, and posts the first page request; the load-more
 * listener posts later pages with the same coordinates. Results come back through the inherited
 * onSuccess, onFailed and onEnd callbacks. These append records to drugStoreList, which the
 * adapter shares, stop paging on a short or empty page, and swap the list for a no-data or no-net
 * view when nothing has loaded. mPageNo is shared by the request and failure paths so a failed
 * page is asked for again.
 */
package tech.galvirix.drug.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MLocationUtil
import tech.galvirix.drug.DrugBaseActivity
import tech.galvirix.drug.R
import tech.galvirix.drug.api.DrugApi
import tech.galvirix.drug.bean.other.DrugStoreBeen
import tech.galvirix.drug.bean.other.DrugStoreParamsKtObj
import tech.galvirix.drug.bean.other.DrugStoreParseObj
import tech.galvirix.drug.ui.adapter.DrugNearDrugStoreAdapter

/**
 *   desc   : 附近药店
 */
class DrugForNearActivity : DrugBaseActivity() {
    private val mNoDataOrNetWH = UScreenUtil.dp2px(200F)
    /**
     * 1-based number of the last page requested; raised before each load-more and lowered again
     * when that request fails.
     */
    private var mPageNo = 1

    /** 定位所需的参数 */
    private var mLongitude = 0.0
    /**
     * Stay 0.0 until a location fix arrives, and are then reused unchanged for every later page.
     */
    private var mLatitude = 0.0

    private var mAdapter: DrugNearDrugStoreAdapter? = null
    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private val drugStoreList = ArrayList<DrugStoreBeen>()
    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_for_near
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        mAdapter = DrugNearDrugStoreAdapter(R.layout.drug_adapter_medical_shop, drugStoreList)
        findViewById<RecyclerView>(R.id.rv_medicineShopList)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_medicineShopList).adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        MLocationUtil.getInstance().initLocation(this, object : MLocationUtil.LocationInter {
            override fun onSuccess(aMapLocation: AMapLocation) {
                mLongitude = aMapLocation.longitude
                mLatitude = aMapLocation.latitude
                // The first request is only sent after a fix; onFail only logs, so no request is
                // made and no empty view is shown.
                requestData(mPageNo)
            }

            override fun onFail() {
                ULog.e("定位返回=====失败")
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_title).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                this@DrugForNearActivity.finish()
            }

            override fun rightOnClick() {}
        })
        mAdapter?.apply {
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Pre-increment makes the request use the next page, e.g. 1 becomes 2; the
                    // failure handlers undo it.
                    requestData(++mPageNo)
                }
            }, findViewById<RecyclerView>(R.id.rv_medicineShopList))
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is DrugStoreParseObj) {
            // Ends the loading-more state before the page is checked, so the adapter can start
            // another load or be ended below.
            mAdapter?.loadMoreComplete()
            mBaseParseObj.data?.apply {
                val records = this.records
                if (records != null && records.isNotEmpty()) {
                    drugStoreList.addAll(records)

                    // A page with fewer than 15 records is taken as the last one, e.g. 15 records
                    // keeps paging but 9 ends it; removing the listener stops further requests.
                    if (records.size < 15) {
                        mAdapter?.loadMoreEnd()
                        mAdapter?.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_medicineShopList))
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mAdapter?.loadMoreEnd()
                    mAdapter?.setOnLoadMoreListener(null, findViewById<RecyclerView>(R.id.rv_medicineShopList))
                }
            }
            // The empty view appears only when no page has added anything, so an empty later page
            // keeps the rows already shown.
            if (drugStoreList.isEmpty()) {
                findViewById<RecyclerView>(R.id.rv_medicineShopList).visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).visibility = View.VISIBLE
                findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).initNoDataView(132F, R.mipmap.m_icon_no_data_list_of_1, R.string.drug_string_no_yaodian)
            }
        }
    }

    override fun onFailed(url: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(url, mBaseParseObj)
        if (mBaseParseObj is DrugStoreParseObj) {
            // Rolls back the page so the next scroll asks for the same page again, e.g. page 3
            // fails, mPageNo returns to 2 and the next load requests 3; page 1 is never lowered.
            if (mPageNo > 1) mPageNo--
            if (drugStoreList.isEmpty()) {
                findViewById<RecyclerView>(R.id.rv_medicineShopList).visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).visibility = View.VISIBLE
                findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).initNoDataView(132F, R.mipmap.m_icon_no_data_list_of_1, R.string.drug_string_no_yaodian)
            }
        }
    }

    /**
     * This overload is not filtered by parse type and shows the no-net view instead of the no-data
     * one.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        if (mPageNo > 1) mPageNo--
        if (drugStoreList.isEmpty()) {
            findViewById<RecyclerView>(R.id.rv_medicineShopList).visibility = View.GONE
            findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.v_nearShopListNoData).initNoNetView(132F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        mAdapter?.apply {
            // Runs after success or failure, so the loading footer is always cleared.
            loadMoreComplete()
        }
    }

    private fun requestData(pageNo: Int) {
        UKtNetRequest.getInstance().post(DrugApi.findNearbyDrugstore, DrugStoreParamsKtObj(mLongitude.toString(), mLatitude.toString(), pageNo), DrugStoreParseObj::class.java, false, this)
    }
}
