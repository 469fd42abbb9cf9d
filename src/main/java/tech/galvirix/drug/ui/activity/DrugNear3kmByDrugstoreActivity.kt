/*
 * Lists drugstores near the device's location page by page and hands a picked store back to the
 * caller. initData waits for a location fix, stores the coordinates and requests page 1; each
 * load-more asks for the page after mPageNo. onSuccess appends each page, stops paging when a page
 * is empty or shorter than 15, and shows an empty-state view if nothing has been loaded; the
 * onFailed overloads show the no-data or no-network view under the same condition. Picking a row
 * returns the store as JSON under "M_OBJ" with RESULT_OK.
 */
package tech.galvirix.drug.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UJsonUtil
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.drug_activity_near3km_drugstore.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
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
 * 附近3公里内药店的页面
 */
class DrugNear3kmByDrugstoreActivity : DrugBaseActivity() {
    //附近药店列表适配器
    private var mAdapter: DrugNearDrugStoreAdapter? = null
    //页码
    private var mPageNo: Int = 1
    //正在请求的页码
    private var mRequestPageNo: Int = 1
    /**
     * Stores from all loaded pages; the adapter is built on this same list, so appends here show
     * after notifyDataSetChanged.
     */
    private var mDrugStoreList = ArrayList<DrugStoreBeen>()
    //纬度
    private var mLatitude = 0.0
    //经度
    private var mLongitude = 0.0
    override fun onLayoutResID(): Int {
        return R.layout.drug_activity_near3km_drugstore
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_nearDrugstoreTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_nearDrugstoreTitle.setWhetherShowDividerView(false)
        // The title comes from the saved-state bundle key "M_TITLE" and is empty when that bundle
        // or key is absent.
        jtb_nearDrugstoreTitle.title = savedInstanceState?.getString("M_TITLE") ?: ""

        //药店列表
        mAdapter = DrugNearDrugStoreAdapter(R.layout.drug_adapter_medical_shop, mDrugStoreList)
        findViewById<RecyclerView>(R.id.rv_medicineShopList)?.layoutManager = LinearLayoutManager(this)
        rv_medicineShopList.adapter = mAdapter
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        findViewById<JniTopBar>(R.id.jtb_nearDrugstoreTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {}

            override fun leftOnClick() {
                // The back button also reports RESULT_OK, but with no intent, so callers that need
                // a store must check for the "M_OBJ" extra.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        //页面列表item点击事件
        mAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The store is serialized to JSON so it can travel as a string extra; the caller has
            // to parse it back into DrugStoreBeen.
            val objStr = UJsonUtil.parseObj2Json(mDrugStoreList[position])
            intent.putExtra("M_OBJ", objStr)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        //加载更多
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            //请求加载数据
            requestData(mPageNo + 1)
        }, rv_medicineShopList)

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //定位
        MLocationUtil.getInstance().initLocation(this, object : MLocationUtil.LocationInter {
            override fun onSuccess(aMapLocation: AMapLocation) {
                mLongitude = aMapLocation.longitude
                mLatitude = aMapLocation.latitude
                // The coordinates are set before the first request because requestData reads them
                // into its parameters; on failure only a log line is written and no request is
                // made.
                requestData(mPageNo)
            }

            override fun onFail() {
                //定位失败
                ULog.e("定位返回=====失败")
            }
        })

    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        if (mBaseParseObj is DrugStoreParseObj) {
            mAdapter?.loadMoreComplete()
            //列表数据
            val mobData = mBaseParseObj.data as MPagingDataObj<DrugStoreBeen>?
            if (mobData != null) {
                // mPageNo advances only when a non-null page payload arrives, so a failed
                // load-more asks for the same page again next time.
                mPageNo = mRequestPageNo
                val list: List<DrugStoreBeen>? = mobData.records
                if (list.isNullOrEmpty()) {
                    //没有更多
                    mAdapter?.loadMoreEnd()
                    // Removing the listener stops further load-more callbacks once the end is
                    // reached.
                    mAdapter?.setOnLoadMoreListener(null, rv_medicineShopList)
                } else {
                    mDrugStoreList.addAll(list)
                    // A page with fewer than 15 records counts as the last one; for example, 15
                    // records keep paging on, while 14 are appended and then end it.
                    if(list.size<15){
                        mAdapter?.loadMoreEnd()
                        mAdapter?.setOnLoadMoreListener(null, rv_medicineShopList)
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
            //判断是否显示数据
            if (mDrugStoreList.isNullOrEmpty()) {
                //页面没有数据
                rv_medicineShopList.visibility = View.GONE
                // The empty-state view appears only when no store has been loaded at all; a later
                // page coming back empty leaves the existing list visible.
                v_nearShopListNoData.visibility = View.VISIBLE
                v_nearShopListNoData.initNoDataView(132f, R.mipmap.m_icon_no_data_list_of_1, R.string.drug_string_no_yaodian)
            }
        }
    }

    override fun onFailed(url: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(url, mBaseParseObj)
        if (mBaseParseObj is DrugStoreParseObj) {
            if (mDrugStoreList.isNullOrEmpty()) {
                //页面没有数据
                rv_medicineShopList.visibility = View.GONE
                v_nearShopListNoData.visibility = View.VISIBLE
                v_nearShopListNoData.initNoDataView(132f, R.mipmap.m_icon_no_data_list_of_1, R.string.drug_string_no_yaodian)
            }
        }
    }

    /**
     * This overload handles failures that carry only a message string, and it shows the no-network
     * view instead of the no-data one.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        //页面没有数据
        if (mDrugStoreList.isNullOrEmpty()) {
            //页面没有数据
            rv_medicineShopList.visibility = View.GONE
            v_nearShopListNoData.visibility = View.VISIBLE
            v_nearShopListNoData.initNoNetView(132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
        }
    }

    /**
     * Clears the adapter's load-more loading state once a request ends, in addition to the call at
     * the top of onSuccess.
     */
    override fun onEnd(url: String) {
        super.onEnd(url)
        if (mAdapter != null) {
            if (mAdapter != null) {
                mAdapter?.loadMoreComplete()
            }
        }
    }

    private fun requestData(pageNo: Int) {
        // mPageNo holds the page last loaded, and load-more asks for the one after it.
        mRequestPageNo = pageNo//当前页码
        //请求数据
        val paramsKtObj = DrugStoreParamsKtObj(mLongitude.toString(), mLatitude.toString(), pageNo)
        // The response comes back through this activity's onSuccess, onFailed and onEnd callbacks,
        // where DrugStoreParseObj identifies it.
        UKtNetRequest.getInstance().post(DrugApi.apiNear3kmByDrugstore, paramsKtObj, DrugStoreParseObj::class.java, false, this)

    }
}
