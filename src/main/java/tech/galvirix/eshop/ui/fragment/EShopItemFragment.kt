/*
 * Shows goods for one category and seller in a two-column staggered grid and loads them page by
 * page. initView binds an adapter over mItemDatas and a load-more hook that asks for pageNo + 1;
 * initData reads the two ids and requests page 1. Each response comes back through onSuccess and
 * onEnd. onSuccess stores the server's current and total page numbers and appends records. onEnd
 * closes the load-more state and marks the list finished once the last page is reached. Only
 * responses of type EShopSearchGoodsParseObj are handled in onSuccess; others fall through.
 */
package tech.galvirix.eshop.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UToastUtil
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.eshop.EShopBaseFragment
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopSearchGoodsParamsObj
import tech.galvirix.eshop.bean.response.EShopSearchGoodsObj
import tech.galvirix.eshop.bean.response.EShopSearchGoodsParseObj
import tech.galvirix.eshop.ui.adapter.EShopItemAdapter
import tech.galvirix.eshop.widget.ShopHomeLoadMoreView

/**
 * 商品列表
 */
class EShopItemFragment : EShopBaseFragment() {
    private var mCategoryId = ""         //分类id
    private var mSellerId = ""         //商家id

    /**
     * Set from the server's current page on each response, so the next load-more request asks for
     * that value plus one.
     */
    private var pageNo = 1//当前页码
    /**
     * Compared with pageNo in onEnd; both fall back to 1 when the response omits them, which ends
     * loading after that page.
     */
    private var totalPages = 1     //总页码
    private var mAdapter: EShopItemAdapter? = null
    /**
     * Backing list handed to the adapter; the item click handler indexes it by adapter position.
     */
    private val mItemDatas = ArrayList<EShopSearchGoodsObj>()//商品数据源

    override fun onLayoutResID(): Int {
        return R.layout.eshop_fragment_item
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = EShopItemAdapter(mItemDatas)
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rv_itemList)?.apply {
            layoutManager = gridLayoutManager
            adapter = mAdapter
        }

        mAdapter?.setOnLoadMoreListener(//加载更多数据
            {
                // Load-more requests pass false for isShowLoading, unlike the first-page request
                // from initData, which uses the default true.
                searchGoods(pageNo + 1, false)
            }, requireView().findViewById<RecyclerView>(R.id.rv_itemList)
        )
        mAdapter?.setLoadMoreView(ShopHomeLoadMoreView())
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The ids come from the bundle passed to initData; when it is null or lacks a key, the
        // empty string is sent in the request.
        mCategoryId = savedInstanceState?.getString("M_ID") ?: ""
        mSellerId = savedInstanceState?.getString("M_ID_STANDBY") ?: ""

        searchGoods()//请求数据
    }

    /**
     * 商品搜索
     * @param pageNo Int
     * @param isShowLoading Boolean
     */
    private fun searchGoods(pageNo: Int = 1, isShowLoading: Boolean = true) {
        // The fragment itself is passed as the callback, so results arrive in onSuccess and onEnd.
        UKtNetRequest.getInstance().post(
            EShopApi.apiSearchList,
            EShopSearchGoodsParamsObj(pageNo = pageNo, sellerCategoryId = mCategoryId, sellerId = mSellerId),
            EShopSearchGoodsParseObj::class.java,
            isShowLoading,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is EShopSearchGoodsParseObj -> {
                // Closes the pending load-more state before new rows are added.
                mAdapter?.loadMoreComplete()
                val data = mBaseParseObj.data
                // Example: current 2 and pages 5 set pageNo 2 and totalPages 5, so the next scroll
                // requests page 3.
                this.pageNo = data?.current ?: 1
                totalPages = data?.pages ?: 1
                data?.records?.let { list ->
                    if (list.isNotEmpty()) {
                        mAdapter?.addData(list)
                    } else {
                        mAdapter?.loadMoreEnd()
                    }

                } ?: run {
                    mAdapter?.loadMoreEnd()
                }
                return
            }
        }

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Tapping an item only shows its toString text in a short toast.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            UToastUtil.showToastShort(mItemDatas[position].toString())
        }
    }

    override fun onEnd(url: String) {
        super.onEnd(url)
        mAdapter?.loadMoreComplete()
        // Example: pageNo 5 with totalPages 5 ends loading, so the listener stops asking for page
        // 6.
        if (pageNo >= totalPages){
            mAdapter?.loadMoreEnd()
        }
    }
}
