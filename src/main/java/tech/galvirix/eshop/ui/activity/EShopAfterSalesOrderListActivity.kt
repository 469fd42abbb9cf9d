/*
 * Shows the user's after-sales orders in a paged list with pull-to-refresh, and lets an item be
 * deleted. initView builds the adapter over the shared mItemData list, wires load-more and swipe
 * refresh, and asks for page 1. Every list request goes through loadData, and its reply arrives in
 * onSuccess, which advances mPage, merges the records and switches between the list and the
 * no-data view. A reply of any other type, or a matching activity result, resets mPage to 0 and
 * reloads page 1 without a loading dialog.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselib.net.UKtNetRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderListObj
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderListParams
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderListParses
import tech.galvirix.eshop.bean.other.EShopAfterSalesParses
import tech.galvirix.eshop.bean.other.EShopDeleteAfterSalesOrderParams
import tech.galvirix.eshop.ui.adapter.EShopAfterSaleOrderListAdapter

/**
 * @description  商城 售后订单列表的 Activity
 */
class EShopAfterSalesOrderListActivity : EShopBaseActivity() {
    private var mAdapter: EShopAfterSaleOrderListAdapter? = null
    /**
     * Number of pages already merged into mItemData; 0 means none, so the next page expected is
     * always mPage + 1.
     */
    var mPage: Int = 0
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps the same instance.
     */
    private val mItemData = ArrayList<EShopAfterSaleOrderListObj>()

    override fun onLayoutResID(): Int = R.layout.eshop_activity_after_sales_order_list

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        findViewById<JniTopBar>(R.id.jb_eShopAfterSaleOrderTitle).setTitle("售后")
        findViewById<JniTopBar>(R.id.jb_eShopAfterSaleOrderTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })

        // Depends on mAdapter having been built in initView; while it is null the ?. call does
        // nothing.
        mAdapter?.setOnItemClickListener(object : EShopAfterSaleOrderListAdapter.Companion.OnItemClickListener {
            override fun onItemDeleteClick(refundId: String) {
                deleteRequest(refundId)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<SwipeRefreshLayout>(R.id.srl_afterSaleList)?.setColorSchemeColors(resources.getColor(R.color.color_FF6532))

        // The adapter wraps mItemData itself, so changes made in onSuccess show up once
        // notifyDataSetChanged runs.
        mAdapter = EShopAfterSaleOrderListAdapter(R.layout.eshop_adapter_after_sale_order_item, mItemData, this)
        mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Asks for the page after the last merged one; onSuccess accepts a reply only when
                // its tag equals mPage + 1.
                loadData(mPage + 1, true)
            }

        }, findViewById(R.id.rv_afterSaleList))

        findViewById<SwipeRefreshLayout>(R.id.srl_afterSaleList)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            /**
             * Called when a swipe gesture triggers a refresh.
             */
            override fun onRefresh() {
                // Setting 0 makes the next expected page 1, so onSuccess clears the old items
                // before adding the fresh ones.
                mPage = 0
                // Puts load-more back, since onSuccess removes it once a page comes back empty.
                mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData(mPage + 1, true) }, findViewById(R.id.rv_afterSaleList))
                loadData(mPage + 1, true)

                // The spinner is hidden after a fixed 1500 ms, whether or not the reply has
                // arrived.
                mHandler.postDelayed({
                    findViewById<SwipeRefreshLayout>(R.id.srl_afterSaleList)?.isRefreshing = false
                }, 1500)
            }
        })

        loadData(1, true)

        // A staggered grid with one span lays the items out as a plain vertical list.
        val manager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_afterSaleList)?.setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rv_afterSaleList)?.setAdapter(mAdapter)
    }


    /**
     * 加载售后订单数据
     * @param page Int     page
     * @param isLoading Boolean   是否 dialog 显示 loadding
     */
    fun loadData(page: Int, isLoading: Boolean) {
        // The page is passed again after isLoading; per onSuccess it comes back as uTag and tells
        // which page a reply belongs to.
        UKtNetRequest.getInstance().get(EShopApi.apiAfterSalesList, EShopAfterSaleOrderListParams(page),
                EShopAfterSaleOrderListParses::class.java, isLoading, page, this)
    }

    /**
     * 删除订单
     * @param refundId String
     */
    private fun deleteRequest(refundId: String) {
        // The reply parses as EShopAfterSalesParses, so onSuccess sends it to its else branch,
        // which reloads from page 1.
        UKtNetRequest.getInstance().get(EShopApi.apiDeleteApply, EShopDeleteAfterSalesOrderParams(refundId),
                EShopAfterSalesParses::class.java, true, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Any successful reply shows the list first; the no-data view comes back below only when
        // mItemData ends up empty.
        findViewById<MNoNetOrDataView>(R.id.afterSale_noNetOrData)?.visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.srl_afterSaleList)?.visibility = View.VISIBLE

        if (mBaseParseObj is EShopAfterSaleOrderListParses) {
            // The request's page comes back as uTag. Only the page after mPage is applied, so a
            // later page answered after a refresh asked for page 1 again is dropped.
            if (mBaseParseObj.uTag != mPage + 1) return
            val data = mBaseParseObj.data
            if (data != null) {
                val records = data.records
                // Example: with mPage 0, a page-1 reply makes mPage 1 and clears the old items; a
                // following page-2 reply makes it 2 and appends.
                mPage++
                if (mPage == 1) {
                    mItemData.clear()
                }
                // A non-empty page is appended and load-more stays on; a null or empty page
                // removes the listener, which ends paging until a refresh puts it back.
                if (records != null && records.isNotEmpty()) {
                    mItemData.addAll(records)
                    mAdapter?.loadMoreComplete()
                } else {
                    // 加载更多监听，第二个参数就是你的RecyclerView
                    mAdapter?.setOnLoadMoreListener(null, findViewById(R.id.rv_afterSaleList))
                }

                mAdapter?.notifyDataSetChanged()
            }

            // Reached for a null data object as well as for an empty first page; either way the
            // list is swapped for the no-data view.
            if (mItemData.isEmpty()) {
                findViewById<MNoNetOrDataView>(R.id.afterSale_noNetOrData)?.visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.srl_afterSaleList)?.visibility = View.GONE

                findViewById<MNoNetOrDataView>(R.id.afterSale_noNetOrData)?.initNoDataView(120F, R.mipmap.m_icon_no_data_list_of_1, R.string.no_order)
                // 加载更多监听，第二个参数就是你的RecyclerView
                mAdapter?.setOnLoadMoreListener(null, findViewById(R.id.rv_afterSaleList))
            }
        } else {
            // Any other parsed reply, such as the delete result, drops the paging state and
            // reloads page 1 with no dialog.
            mPage = 0
            loadData(1, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads when the request code is 5001 or when any request returns RESULT_OK.
        if (requestCode == 5001 || resultCode == Activity.RESULT_OK) {
            mPage = 0
            loadData(1, false)
        }
    }
}
