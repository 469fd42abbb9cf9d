/*
 * Shows a recommendation page: a header view at the top of a two-column grid of goods that loads
 * one page at a time. initData builds the header and adapter, asks for page 1 and registers a
 * receiver for "ECO_REFRESH" broadcasts, which restart paging from page 1. All network results,
 * including those for the request started by the header view, arrive in onSuccess. onSuccess
 * stores each banner or goods response JSON in USpUtil. onFailed reads that stored JSON back and
 * replays it through onSuccess. mPageNo counts loaded pages, so every goods request asks for
 * mPageNo+1, and onDestroy stops the banner handler and unregisters the receiver.
 */
package tech.galvirix.ecommerce.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.ecommerce_fragment_recommendcategory.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.HighQualityGoodsParamsObj
import tech.galvirix.ecommerce.bean.response.EcommerceBannerResponseObj
import tech.galvirix.ecommerce.bean.response.GoodsKtObj
import tech.galvirix.ecommerce.bean.response.GoodsListKtParseObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceCategoryGoodsAdapter
import tech.galvirix.ecommerce.ui.view.RecommendCategoryHeadView

/**
 * 推荐分类页...
 */

class EcommerceRecommendCategoryFragment: MBaseKtFragment() {

    private var rchv_recommendCategory:RecommendCategoryHeadView ?= null
    private var mReceiver: MyECOIMReceiver? = null
    /**
     * Number of goods pages loaded so far. Zero means none, and the next request is always for
     * mPageNo+1.
     */
    var mPageNo = 0
    /**
     * This list is shared with the adapter and changed in place, so the grid reflects it only
     * after notifyDataSetChanged.
     */
    private var mGoodsDatas = ArrayList<GoodsKtObj>()
    private var mGoodsAdapter: EcommerceCategoryGoodsAdapter?= null

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_fragment_recommendcategory
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The header gets this fragment as its callback, so its responses also go through
        // onSuccess and onFailed below.
        rchv_recommendCategory = RecommendCategoryHeadView(mActivity as Context)
        rchv_recommendCategory?.requestData(this)

        //初始化商品列表数据...
        mGoodsAdapter = EcommerceCategoryGoodsAdapter(R.layout.ecommerce_adapter_category_goods, mGoodsDatas)
        rv_recommendCategory.layoutManager = GridLayoutManager(mActivity, 2)
        // The header view is added to the adapter, so it scrolls with the goods grid instead of
        // staying fixed.
        mGoodsAdapter?.addHeaderView(rchv_recommendCategory)
        rv_recommendCategory.adapter = mGoodsAdapter

        //请求商品数据...
        mPageNo = 0
        requestGoodsData(mPageNo+1)

        initReceiver()
    }

    /**
     * 注册接受广播...
     */
    private fun initReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction("ECO_REFRESH")
        mReceiver = MyECOIMReceiver()
        mActivity?.registerReceiver(mReceiver, intentFilter)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        mGoodsAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val mGoodsKtObj = mGoodsDatas[position]
            val bundle = Bundle().apply {
                putString("M_ID", mGoodsKtObj.goods_id)
                // Uses the first product's id, or null when products_id is null or empty.
                putString("M_IDS", mGoodsKtObj.products_id?.firstOrNull()?.product_id)
            }
            URouterOperate.getInstance().startActivity(bundle
                    , "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",
                    mActivity as Activity
            )
        })

        //实现加载更多...
        mGoodsAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Asks for the page after the last one loaded. For example, after two pages mPageNo is
            // 2, so page 3 is requested.
            requestGoodsData(mPageNo+1)
        },rv_recommendCategory)
    }

    /**
     * ③请求商品数据...
     */
    fun requestGoodsData(pageNo: Int) {
        // Sends a GET to the no-login API with the page number as a string. It passes false where
        // the refund list passes its isShowLoading flag, and the outcome arrives in onSuccess or
        // onFailed.
        UKtNetRequest.getInstance().get(
            ECommerceApi.ECOMMERCE_API_NOLOGIN,
            HighQualityGoodsParamsObj(pageNo.toString()),
            GoodsListKtParseObj::class.java, false, this
        )
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        //请求失败时使用缓存数据...
        try {
            // The banner request is recognised by its method name in the URL. Anything else is
            // treated as the goods request, and its cache is used only while no page has loaded.
            if(url.contains("b2c.goods.getchart")){
                val jsonStr = USpUtil.getInstance().getString("b2c.goods.getchart")
                val mEcommerceBannerResponseObj = UJsonUtil.parseJson2Obj(
                    jsonStr,
                    EcommerceBannerResponseObj::class.java
                )
                // The cached banner JSON re-enters onSuccess as if it had come from the network,
                // so it is also written back to the cache there.
                onSuccess(jsonStr, mEcommerceBannerResponseObj)
            }
            else if(mPageNo == 0){
                val jsonStr = USpUtil.getInstance().getString("HighQualityGoods")
                val mGoodsListKtParseObj = UJsonUtil.parseJson2Obj(
                    jsonStr,
                    GoodsListKtParseObj::class.java
                )
                onSuccess(jsonStr, mGoodsListKtParseObj)
                // onSuccess has just raised mPageNo to 1. Resetting it means cached goods do not
                // count as a loaded page, so the next load-more still asks for page 1.
                mPageNo = 0
            }
        }catch (e:Exception){
            // A missing or unparseable cache entry ends up here and is only logged.
            ULog.e("$e")
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if(mBaseParseObj is EcommerceBannerResponseObj){
            USpUtil.getInstance().put("b2c.goods.getchart", jsonStr)
        }
        // Every response, whatever its type, is passed to the header view.
        rchv_recommendCategory?.initViewData(mBaseParseObj)
        if(mBaseParseObj is GoodsListKtParseObj){
            USpUtil.getInstance().put("HighQualityGoods", jsonStr)
            mGoodsAdapter?.loadMoreComplete()
            // The count is raised before the clear check. The first page after start or refresh
            // makes it 1, so that page replaces the old list instead of being appended to it.
            mPageNo++
            var goodsKtObjs = mBaseParseObj.data as ArrayList<GoodsKtObj>?
            if(mPageNo==1){
                mGoodsDatas.clear()
            }
            if(goodsKtObjs != null && goodsKtObjs.isNotEmpty()){
                mGoodsDatas.addAll(goodsKtObjs)
            }else{
                // A null or empty page removes the load-more listener, which stops paging until an
                // ECO_REFRESH broadcast installs it again.
                mGoodsAdapter?.setOnLoadMoreListener(null,rv_recommendCategory)
            }
            mGoodsAdapter?.notifyDataSetChanged()
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // onEnd runs for every request, failures included, so the load-more footer is released
        // even when onSuccess never handles goods.
        mGoodsAdapter?.loadMoreComplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        rchv_recommendCategory?.clearBannerHandler()
        // The receiver is unregistered from the same activity it was registered on. It is then
        // cleared so a second onDestroy does nothing.
        mReceiver?.let { mActivity?.unregisterReceiver(it) }
        mReceiver = null
    }

    //内部类，接收刷新广播后重新加载商品数据..
    inner class MyECOIMReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if(("ECO_REFRESH" == intent.action)){
                // The listener is re-added because an earlier empty page may have removed it.
                // Resetting mPageNo then makes this request fetch page 1, which clears the list.
                mGoodsAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                    requestGoodsData(mPageNo+1)
                },rv_recommendCategory)
                mPageNo = 0
                requestGoodsData(mPageNo+1)
            }
        }
    }
}
