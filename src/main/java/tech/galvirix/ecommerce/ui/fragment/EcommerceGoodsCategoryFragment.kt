/*
 * Shows one category's goods in a two-column grid, under a header view that holds the category
 * info and the sort bar, and pages results in from a GET request. requestGoodsData fires the call.
 * onSuccess stores the raw JSON per category, counts the page, resets the list on the first page
 * and turns load-more on or off. A first-page failure replays the stored JSON through onSuccess.
 * Changing the sort, from the header or from the sticky copy of its bar, resets paging and
 * reloads, as does an "ECO_REFRESH" broadcast.
 */
package tech.galvirix.ecommerce.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil

import kotlinx.android.synthetic.main.ecommerce_fragment_goodscategory.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.CategoryGoodsParamsObj
import tech.galvirix.ecommerce.bean.response.CategoryAndGoodsKtParseObj
import tech.galvirix.ecommerce.bean.response.GoodsKtObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceCategoryGoodsAdapter
import tech.galvirix.ecommerce.ui.view.GoodsCategoryHeadView

class EcommerceGoodsCategoryFragment : MBaseKtFragment() {
    private var mCatId: String? = null
    /**
     * Counts the pages loaded for the current condition; 0 means none yet, and every request asks
     * for mPageNo + 1.
     */
    private var mPageNo: Int = 0
    /**
     * Sent as is in the request, so it stays null until a condition is picked.
     */
    private var mCondition: String? = null // "" 综合; "0"/"1" 价格排序; "4" 上新
    /**
     * The adapter holds this same list, so it is cleared and appended in place and followed by a
     * notify.
     */
    private var mGoodsDatas = ArrayList<GoodsKtObj>()
    private var mGoodsAdapter: EcommerceCategoryGoodsAdapter? = null
    /**
     * Added to the adapter as its header; where its sort bar sits decides whether the sticky copy
     * is shown.
     */
    private lateinit var gchv_goods2Category: GoodsCategoryHeadView
    private var mReceiver: MyECOIMReceiver? = null

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_fragment_goodscategory
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // With no bundle mCatId stays null, and the cache key then ends in "null".
        mCatId = savedInstanceState?.getString("M_ID")
        gchv_goods2Category = GoodsCategoryHeadView(mActivity!!)
        mGoodsAdapter = EcommerceCategoryGoodsAdapter(R.layout.ecommerce_adapter_category_goods, mGoodsDatas)
        rv_goodsCategory.layoutManager = GridLayoutManager(mActivity, 2)
        mGoodsAdapter?.addHeaderView(gchv_goods2Category)
        rv_goodsCategory.adapter = mGoodsAdapter
        mPageNo = 0
        requestGoodsData(mPageNo + 1)
        // Marks the default sort as selected and binds the sticky bar's click listeners.
        initConditionView(0)
        initReceiver()
    }

    /**
     * 收到刷新广播后重新加载第一页
     */
    inner class MyECOIMReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads the first page with the current mCondition kept.
            if ("ECO_REFRESH" == intent.action) {
                mPageNo = 0
                requestGoodsData(mPageNo + 1)
            }
        }
    }

    private fun initReceiver() {
        val intentFilter =  IntentFilter() // 这个就是要检测的监听的字符串
        intentFilter.addAction("ECO_REFRESH")
        mReceiver = MyECOIMReceiver()
        mActivity?.registerReceiver(mReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Unregistered from the activity because initReceiver registered it there.
        mReceiver?.let { mActivity?.unregisterReceiver(it) }
        mReceiver = null
        super.onDestroy()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        mGoodsAdapter?.setOnItemClickListener { adapter, view, position ->
            val obj = mGoodsDatas[position]
            val bundle = Bundle()
            bundle.putString("M_ID", obj.goods_id)
            // Null when the goods has no products list or it is empty.
            bundle.putString("M_IDS", obj.products_id?.firstOrNull()?.product_id)
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mActivity!!)
        }

        rv_goodsCategory.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Position 0 is the header view; it is null once the header has left the screen.
                val topView = (rv_goodsCategory.layoutManager)?.findViewByPosition(0)
                val ctvTopDistance = gchv_goods2Category?.getConditionViewTopDistance()
                // Example: bar offset 120 with header top -130 gives -10, so the copy shows; once
                // the header is gone the fallback gives 0, which also shows it; a null offset
                // hides it.
                if (ctvTopDistance != null && (ctvTopDistance + (topView?.top ?: -ctvTopDistance) <= 0f)) {
                    ll_conditionTempView?.visibility = View.VISIBLE
                } else {
                    ll_conditionTempView?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 商品列表
     */
    private fun requestGoodsData(pageNo: Int) {
        UKtNetRequest.instance.get(ECommerceApi.ECOMMERCE_API_NOLOGIN,
            CategoryGoodsParamsObj("1", mCatId, pageNo.toString(), mCondition),
            CategoryAndGoodsKtParseObj::class.java, false, this)
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        try {
            // Only a failure before any page has loaded falls back to the stored JSON.
            if (url.contains(ECommerceApi.ECOMMERCE_API_NOLOGIN) && mPageNo == 0) {
                val cacheStr = USpUtil.getInstance().getString("CategoryGoods$mCatId")
                val cacheObj = UJsonUtil.parseJson2Obj(cacheStr, CategoryAndGoodsKtParseObj::class.java)
                // onSuccess stores the same string again and raises mPageNo to 1.
                onSuccess(cacheStr, cacheObj)
                // Put back to 0 so the next successful response counts as page 1 and replaces the
                // cached list.
                mPageNo = 0
            }
        } catch (e: Exception) {
            ULog.e(e.toString())
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is CategoryAndGoodsKtParseObj) {
            // Overwritten on every page, so the stored JSON is the last page loaded, not only the
            // first.
            USpUtil.getInstance().put("CategoryGoods$mCatId", jsonStr)
            // Raised before the checks below, so mPageNo == 1 marks a first-page response.
            mPageNo++
            mGoodsAdapter?.loadMoreComplete()
            val goodsDatas = mBaseParseObj.data?.goods
            if (mPageNo == 1) {
                mGoodsDatas.clear()
                // The header is rebuilt with each first page and gets a callback for sort changes
                // made inside it.
                gchv_goods2Category?.initViewData(mBaseParseObj.data?.cat, object : GoodsCategoryHeadView.GoodsConditionInter {
                    override fun conditionType(condition: String, conditionType: Int) {
                        // Unlike the sticky bar, this does not clear the list at once; the list is
                        // cleared when page 1 arrives.
                        mCondition = condition
                        mPageNo = 0
                        requestGoodsData(mPageNo + 1)
                        initConditionView(conditionType)
                    }
                })
            }
            // No goods turns load-more off; on the first page the cleared list is still redrawn so
            // it shows empty.
            if (goodsDatas == null || goodsDatas.isEmpty()) {
                initLoadMoreAble(false)
                if (mPageNo == 1) {
                    mGoodsAdapter?.notifyDataSetChanged()
                }
            } else {
                mGoodsDatas.addAll(goodsDatas)
                mGoodsAdapter?.notifyDataSetChanged()
                initLoadMoreAble(true)
            }
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // Ends the adapter's loading state once the request ends.
        mGoodsAdapter?.loadMoreComplete()
    }

    /**
     * conditionType 0 is the default sort, 1 and 2 are price with the down and up icons, and 3 is
     * new arrivals. The listeners are bound again on every call, so each one sees the
     * conditionType of that call.
     */
    private fun initConditionView(conditionType: Int) {
        tv_conditionTempZongHe?.isSelected = conditionType == 0
        tv_conditionTempJiaGe?.isSelected = ((conditionType == 1) || (conditionType == 2))
        when (conditionType) {
            1 -> {
                iv_conditionTempJiaGe?.setImageResource(R.mipmap.icon_price_down)
            }
            2 -> {
                iv_conditionTempJiaGe?.setImageResource(R.mipmap.icon_price_up)
            }
            else -> {
                iv_conditionTempJiaGe?.setImageResource(R.mipmap.icon_price_default)
            }
        }
        tv_conditionTempShangXin?.isSelected = (conditionType == 3)

        tv_conditionTempZongHe?.setOnClickListener {
            initConditionView(0)
            gchv_goods2Category?.initConditionView(0)
            this.mCondition = ""
            mPageNo = 0
            // Clears the shown list and turns load-more back on before the first page is
            // requested.
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
        ll_conditionTempJiaGe?.setOnClickListener {
            // The price toggle goes from 1 to 2 and sends "0"; from any other state it goes to 1
            // and sends "1".
            initConditionView(if (conditionType == 1) 2 else 1)
            gchv_goods2Category?.initConditionView(if (conditionType == 1) 2 else 1)
            this.mCondition = if (conditionType == 1) "0" else "1"
            mPageNo = 0
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
        tv_conditionTempShangXin?.setOnClickListener {
            initConditionView(3)
            gchv_goods2Category?.initConditionView(3)
            this.mCondition = "4"
            mPageNo = 0
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
    }

    /**
     * isClearCacheData empties only the in-memory list, not the stored JSON.
     */
    private fun initLoadMoreAble(isLoadMoreAble: Boolean, isClearCacheData: Boolean? = false) {
        if (isLoadMoreAble) {
            mGoodsAdapter?.setOnLoadMoreListener({
                requestGoodsData(mPageNo + 1)
            }, rv_goodsCategory)
        } else {
            // A null listener stops further page requests until load-more is turned on again.
            mGoodsAdapter?.setOnLoadMoreListener(null, rv_goodsCategory)
        }
        if (isClearCacheData == true) {
            mGoodsDatas.clear()
            mGoodsAdapter?.notifyDataSetChanged()
        }
    }
}
