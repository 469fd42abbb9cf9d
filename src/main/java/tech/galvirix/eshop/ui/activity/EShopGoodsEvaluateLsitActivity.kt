/*
 * Shows one product's reviews as a paged list, filtered by a radio group. Each request goes out
 * from queryGoodsEstimateList through UKtNetRequest, and its reply comes back into onSuccess or
 * onFailed. pageNo is shared by all paths: the first load, pull-to-refresh, filter changes and the
 * retry button each start again at page 1, and a full page moves it forward so load-more asks for
 * the next one. mDataList gathers the pages and is given to the adapter. Tapping a row opens the
 * detail screen with that review's estimateId.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.eshop_activity_goods_evaluate_list.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopGoodsEstimateParamsObj
import tech.galvirix.eshop.bean.response.EShopGoodsEstimateParseObj
import tech.galvirix.eshop.bean.response.GoodsEstimateObj
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.ui.adapter.EShopGoodsEvaluateListAdapter

/**
 * 商品评价列表页
 */
class EShopGoodsEvaluateLsitActivity : MBaseKtActivity() {
    private var evaluateAdapter: EShopGoodsEvaluateListAdapter? = null
    private var goodsId: String? = null
    /**
     * Page the next request asks for. It starts at 1 and goes up only in onSuccess, after a page
     * that was not shorter than limit.
     */
    var pageNo = 1
    private var mDataList = ArrayList<RecordObj>()
    /**
     * Page size that replies are checked against: a reply with fewer records than this marks the
     * last page.
     */
    private val limit = 10
    /**
     * Filter picked in the radio group, from 1 to 4 as listed on queryGoodsEstimateList. It is
     * read each time a request is built.
     */
    private var state = 1

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_goods_evaluate_list
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jni_topBarkt?.setLeftBtnImage(R.mipmap.icon_return_white)
        jni_topBarkt?.setTitleColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
        jni_topBarkt?.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)

        goodsId = savedInstanceState?.getString("M_ID")

        evaluateAdapter = EShopGoodsEvaluateListAdapter(this, null)
        rv_evaluateList?.adapter = evaluateAdapter
        rv_evaluateList?.layoutManager = LinearLayoutManager(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        queryGoodsEstimateList()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        jni_topBarkt?.setEventInterface(object : JniTopBar.EventInterface {
            override fun rightOnClick() {

            }

            override fun leftOnClick() {
                finish()
            }
        })
        srl_evaluateList?.setOnRefreshListener {
            pageNo = 1
            queryGoodsEstimateList(false)
            // The spinner is turned off after 1500 ms even if no reply has come yet. onSuccess and
            // onFailed also turn it off when the reply lands.
            mHandler.postDelayed({
                srl_evaluateList?.isRefreshing = false
            }, 1500)
        }

        evaluateAdapter?.setOnLoadMoreListener({
            // Load-more only asks once a full first page has raised pageNo above 1, so it never
            // sends a second request for page 1 while the first load is still running.
            if (pageNo > 1) {
                queryGoodsEstimateList(false)
            }
        }, rv_evaluateList)

        //adapter设置事件监听器
        evaluateAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val recordObj = adapter.getItem(position) as RecordObj
            startActivity(Intent(this@EShopGoodsEvaluateLsitActivity, EShopEvaluateDetailActivity::class.java).putExtra("M_ID", recordObj.estimateId))
        }

        rg_evaluate?.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.rb_evaluate_1) {
                state = 1
            } else if (checkedId == R.id.rb_evaluate_2) {
                state = 2
            } else if (checkedId == R.id.rb_evaluate_3) {
                state = 3
            } else if (checkedId == R.id.rb_evaluate_4) {
                state = 4
            }
            // A new filter starts again from page 1 and shows the loading indicator. The page-1
            // branch in onSuccess then drops the reviews from the old filter.
            pageNo = 1
            queryGoodsEstimateList()
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is EShopGoodsEstimateParseObj -> {
                // The request's page comes back as uTag. Only the page now asked for is applied, so
                // a later page answered after a refresh went back to page 1 is dropped.
                if (mBaseParseObj.uTag != pageNo) return
                val data: GoodsEstimateObj? = mBaseParseObj.data
                srl_evaluateList?.visibility = View.VISIBLE
                view_mnndv_noNetOrData?.visibility = View.GONE
                val records: ArrayList<RecordObj>? = data?.records
                if (srl_evaluateList != null) srl_evaluateList.isRefreshing = false

                // On page 1 the old rows are cleared before new ones are added, so a refresh or
                // filter change replaces the list instead of adding to it.
                if (pageNo == 1) {
                    if (mDataList.size > 0) {
                        mDataList.clear()
                        evaluateAdapter?.data?.clear()
                    }
                }
                if (records != null && !records.isEmpty()) {
                    mDataList.addAll(records)
                }
                evaluateAdapter?.setNewData(mDataList)
                if (mDataList.size == 0) {
                    srl_evaluateList?.visibility = View.GONE
                    view_mnndv_noNetOrData?.visibility = View.VISIBLE
                    view_mnndv_noNetOrData?.initNoDataView(88F, noDataDes = R.string.str_no_data)
                    evaluateAdapter?.notifyDataSetChanged()
                }
                // Example: with limit 10, a reply of 7 records ends paging and pageNo stays the
                // same. A reply of 10 completes the load and moves pageNo from 1 to 2 for the next
                // load-more.
                if (records != null && records.size < limit) {
                    evaluateAdapter?.loadMoreEnd(false)
                } else {
                    evaluateAdapter?.loadMoreComplete()
                    pageNo++
                }
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        srl_evaluateList.isRefreshing = false
        // The no-network view replaces the list only when nothing has been loaded yet. If rows are
        // already on screen, a failure leaves them in place.
        if (mDataList.isEmpty()) {
            srl_evaluateList?.visibility = View.GONE
            view_mnndv_noNetOrData?.visibility = View.VISIBLE
            view_mnndv_noNetOrData?.initNoNetView(88F, eventListener = object :
                MNoNetOrDataView.EventListener {
                override fun onEvent() {
                    view_mnndv_noNetOrData.visibility = View.GONE
                    // Retry starts again from the first page, with the loading indicator.
                    pageNo = 1
                    queryGoodsEstimateList()
                }
            })
        }
    }

    /**
     * 表态类型：
     * 1所有
     * 2有图，视频
     * 3差评
     * 4好评
     */
    fun queryGoodsEstimateList(isLoading: Boolean = true) {
        val apiGoodsEstimate = EShopApi.apiGoodsEstimate
        val params = EShopGoodsEstimateParamsObj()
        params.commodityId = goodsId
        params.pageNo = pageNo
        // State 1 sets no filter field. State 2 sets imageCode, and states 3 and 4 set startcode
        // to different values, so each request carries at most one of these filters.
        when (state) {
            2 -> params.imageCode = "1"
            3 -> params.startcode = "4"
            4 -> params.startcode = "1"
        }
        // pageNo is also passed as the request's tag, which onSuccess checks against the current
        // page.
        UKtNetRequest.getInstance().post(apiGoodsEstimate, params, EShopGoodsEstimateParseObj::class.java, isLoading, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, pageNo, this)
    }
}
