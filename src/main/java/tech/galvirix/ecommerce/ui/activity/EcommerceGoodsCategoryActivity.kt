/*
 * Shows a two-column grid of goods for one category, loaded page by page from the server and
 * re-sorted by tapping condition tabs. initView takes the title and category id from the
 * savedInstanceState bundle, builds the adapter over the shared mGoodsDatas list and sets up the
 * tabs, then initData requests page 1. Each successful response increments mPageNo, replaces the
 * list when mPageNo becomes 1 and appends after that, then turns load-more on or off depending on
 * whether goods arrived. A tab click resets mPageNo to 0, clears the list and requests page 1 with
 * a new mCondition.
 */
package tech.galvirix.ecommerce.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate

import kotlinx.android.synthetic.main.ecommerce_activity_goods_category.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.CategoryGoodsParamsObj
import tech.galvirix.ecommerce.bean.response.CategoryAndGoodsKtParseObj
import tech.galvirix.ecommerce.bean.response.GoodsKtObj
import tech.galvirix.ecommerce.ui.adapter.EcommerceCategoryGoodsAdapter

class EcommerceGoodsCategoryActivity : EcommerceKtBaseActivity() {
    private var mCatId: String? = null
    private var mGoodsAdapter: EcommerceCategoryGoodsAdapter? = null
    /**
     * 商品数据源
     */
    private var mGoodsDatas: ArrayList<GoodsKtObj> = ArrayList()

    /**
     * 请求的页数
     */
    private var mPageNo = 0
    /**
     * Null until a tab is clicked; it is sent as the last request parameter and is set to "" by
     * the first tab, "0"/"1" by the price tab and "2"/"3" by the sales tab.
     */
    private var mCondition: String? = null

    override fun onLayoutResID(): Int = R.layout.ecommerce_activity_goods_category

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_goodsCategoryTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_goodsCategoryTitle.setTitle(savedInstanceState?.getString("M_TITLE").orEmpty())
        // When savedInstanceState is null, both the title and the category id become empty
        // strings.
        mCatId = savedInstanceState?.getString("M_ID").orEmpty()
        mGoodsAdapter = EcommerceCategoryGoodsAdapter(R.layout.ecommerce_adapter_category_goods, mGoodsDatas)
        rv_goodsCategory.setLayoutManager(GridLayoutManager(this, 2))
        rv_goodsCategory.setAdapter(mGoodsAdapter)
        initConditionView(0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestGoodsData(1)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        mGoodsAdapter?.setOnItemClickListener { adapter, view, position ->
            val obj: GoodsKtObj = mGoodsDatas[position]
            val bundle = Bundle().apply {
                putString("M_ID", obj.goods_id)
                // Uses the id of the first product entry, or puts null when products_id is null or
                // empty.
                putString("M_IDS", obj.products_id?.firstOrNull()?.product_id)
            }
            URouterOperate.getInstance().startActivity(
                    bundle,
                    "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",
                    this
            )
        }
        jtb_goodsCategoryTitle?.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
    }

    /**
     *
     * @param pageNo 请求页数
     */
    private fun requestGoodsData(pageNo: Int) {
        // The page number is sent as a string together with the current category id and sort
        // condition.
        UKtNetRequest.getInstance().get(
                ECommerceApi.ECOMMERCE_API_ALL,
                CategoryGoodsParamsObj("2", mCatId, pageNo.toString(), mCondition),
                CategoryAndGoodsKtParseObj::class.java,
                false, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is CategoryAndGoodsKtParseObj) {
            // mPageNo counts successful responses since the last reset, so the response to a
            // page-1 request brings it from 0 to 1.
            mPageNo++
            mGoodsAdapter?.loadMoreComplete()
            val goodsEntity = mBaseParseObj.data?.goods
            // When mPageNo is 1, the first page replaces the old list instead of being appended to
            // it.
            if (mPageNo == 1) {
                mGoodsDatas.clear()
            }
            // A non-empty page keeps load-more active. An empty page removes the listener, and the
            // adapter is refreshed only on the first page, because only there was the list just
            // cleared.
            if (goodsEntity?.isNotEmpty() == true) {
                mGoodsDatas.addAll(goodsEntity)
                mGoodsAdapter?.notifyDataSetChanged()
                initLoadMoreAble(true)
            } else {
                initLoadMoreAble(false)
                if (mPageNo == 1) {
                    mGoodsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        // Calls loadMoreComplete again on the end callback, so the loading footer is also released
        // on paths that skip the goods branch of onSuccess.
        mGoodsAdapter?.loadMoreComplete()
    }

    /**
     * 0. 综合
     * 1. 价格-倒序
     * 2. 价格-正序
     * 3. 销量-倒序
     * 4. 销量-正序
     */
    private fun initConditionView(conditionType: Int) {
        // Updates the highlight and arrow icons for conditionType 0 to 4, following the mapping in
        // the comment above.
        tv_conditionTempZongHe?.isSelected = conditionType == 0
        tv_conditionTempJiaGe?.isSelected =
                conditionType == 1 || conditionType == 2
        iv_conditionTempJiaGe?.setImageResource(
                when (conditionType) {
                    1 -> R.mipmap.icon_price_down
                    2 -> R.mipmap.icon_price_up
                    else -> R.mipmap.icon_price_default
                }
        )
        tv_conditionTempXiaoLiang?.isSelected =
                conditionType == 3 || conditionType == 4
        iv_conditionTempXiaoLiang?.setImageResource(
                when (conditionType) {
                    3 -> R.mipmap.icon_price_down
                    4 -> R.mipmap.icon_price_up
                    else -> R.mipmap.icon_price_default
                }
        )
        // The listeners are set again on every call and capture that call's conditionType, and
        // this makes each tab a toggle.
        tv_conditionTempZongHe?.setOnClickListener {
            initConditionView(0)
            mCondition = ""
            mPageNo = 0
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
        ll_conditionTempJiaGe?.setOnClickListener {
            // For example, when the current type is 1, a tap selects 2 with condition "0". From
            // any other type, a tap selects 1 with condition "1".
            initConditionView(if (conditionType == 1) 2 else 1)
            mCondition = if (conditionType == 1) "0" else "1"
            mPageNo = 0
            // Clears the list and re-enables load-more before page 1 (mPageNo + 1) is requested.
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
        ll_conditionTempXiaoLiang?.setOnClickListener {
            initConditionView(if (conditionType == 3) 4 else 3)
            mCondition = if (conditionType == 3) "2" else "3"
            mPageNo = 0
            initLoadMoreAble(true, true)
            requestGoodsData(mPageNo + 1)
        }
    }


    /**
     * 上拉加载
     *
     * @param isLoadMoreAble true代表需要上拉加载，false代表不需要上拉加载
     */
    private fun initLoadMoreAble(isLoadMoreAble: Boolean, isClearCacheData: Boolean? = false) {
        if (isLoadMoreAble) {
            mGoodsAdapter?.setOnLoadMoreListener(
                    {
                        // Reads mPageNo when the listener fires; after three successful responses
                        // it asks for page 4.
                        requestGoodsData(mPageNo + 1)
                    },
                    rv_goodsCategory
            )
        } else {
            mGoodsAdapter?.setOnLoadMoreListener(null, rv_goodsCategory)
        }
        if (isClearCacheData == true) {
            mGoodsDatas.clear()
            mGoodsAdapter?.notifyDataSetChanged()
        }
    }
}
