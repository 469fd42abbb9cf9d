/*
 * Shows the goods found for a search keyword as a paged list that can switch between a two-column
 * grid and a single column, with a sort bar and a right-hand filter drawer. initData builds
 * mParamsObj from the keyword and initView installs the first adapter. Every sort, filter or
 * load-more action writes into mParamsObj and posts it through searchGoods. onSuccess then resets
 * or appends the adapter's data, and onEnd stops load-more on the last page and runs any search
 * that was waiting for a load-more to finish.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UToastUtil

import kotlinx.android.synthetic.main.eshop_activity_search_goods.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.MPagingDataObj
import tech.galvirix.botulib.util.MTempActivityUtil
import tech.galvirix.botulib.util.MoneyInputFilter
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopSearchGoodsParamsObj
import tech.galvirix.eshop.bean.response.EShopSearchGoodsObj
import tech.galvirix.eshop.bean.response.EShopSearchGoodsParseObj
import tech.galvirix.eshop.enums.EShopGoodsListUIStyle
import tech.galvirix.eshop.enums.EShopGoodsSortType
import tech.galvirix.eshop.ui.adapter.EShopItemAdapter
import tech.galvirix.eshop.ui.view.EShopSearchSortView

/**
 * 搜索结果页
 */
class EShopSearchGoodsActivity : EShopBaseActivity() {

    override fun onLayoutResID(): Int = R.layout.eshop_activity_search_goods

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    private var searchKey : String = ""
    /**
     * Page the server last reported; load-more asks for pageNo + 1.
     */
    private var pageNo = 1 //当前页号
    private var totalPages = 1 //总页号
    private lateinit var mParamsObj : EShopSearchGoodsParamsObj
    /**
     * Null until initView calls switchListUIStyle, and replaced on every style switch.
     */
    private var mAdapter : EShopItemAdapter? = null
    /**
     * 加载更多结束后执行事件
     */
    var loadMoreEndRun : (() -> Unit)? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Keeps the title at a 352:1500 height-to-width ratio; a 1080 px wide screen gives 380160
        // / 1500 = 253 px after integer division.
        val currentTitleHeigth = 352 * UScreenUtil.getScreenWidth() / 1500
        val layoutParams = rl_titleView?.layoutParams
        layoutParams?.height = currentTitleHeigth

        // Uses the default GRID style, so the first list is a two-column staggered grid.
        switchListUIStyle()

        // Locked closed, the drawer can't be swiped open, but openDrawer in onOpenFilterView still
        // opens it from code.
        dl_rootView?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) //锁定右侧边栏

        val filters = arrayOf<InputFilter>(MoneyInputFilter(2))
        tiet_minPrice.filters = filters
        tiet_maxPrice.filters = filters
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // If "M_TAG" is absent the keyword stays empty.
        searchKey = savedInstanceState?.getString("M_TAG")?:""
        tv_searchKeyView?.text = searchKey

        // mParamsObj is lateinit, so initData must run before any sort callback or search touches
        // it.
        mParamsObj = EShopSearchGoodsParamsObj(keywords = searchKey)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        //重新搜索
        tv_searchKeyView?.setOnClickListener {
            val intent = Intent()
            // Hands the keyword back with RESULT_OK; the clear button returns RESULT_OK without
            // it, so the caller can tell the two apart by the extra.
            intent.putExtra("M_TAG", searchKey)
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        }

        //清空输入内容并取消重回搜索页面
        rl_clearInputView?.setOnClickListener {
            setResult(Activity.RESULT_OK)
            this.finish()
        }

        //取消
        tv_cancelView?.setOnClickListener {
            MTempActivityUtil.getInstance().finishAllActivity()
        }

        //设置搜索条件排序回调
        view_essv_searchSort?.setOnSortActionListener(object : EShopSearchSortView.OnSortActionlistener{
            override fun onSearchAction(goodsSortType: EShopGoodsSortType, goodsPriceRange: String, goodsFreightType:String, goodsListUIStyle: EShopGoodsListUIStyle) {
                // All four conditions are copied into mParamsObj; the UI style argument is ignored
                // here.
                mParamsObj.price = goodsPriceRange
                mParamsObj.freightType = goodsFreightType
                mParamsObj.sort = goodsSortType.sort
                mParamsObj.sortField = goodsSortType.sortField

                mAdapter?.let {
                    // While a load-more request is in flight, the new search is deferred to onEnd,
                    // which clears the old rows first. Otherwise page 1 is fetched at once, and
                    // onSuccess clears the list itself.
                    if(it.isLoading()){
                        loadMoreEndRun = {
                            mAdapter?.data?.clear()
                            searchGoods()
                        }
                    }else{
                        searchGoods()
                    }
                }
            }

            override fun onSwitchUIStyle(goodsListUIStyle: EShopGoodsListUIStyle) {
                switchListUIStyle(goodsListUIStyle)
            }

            override fun onOpenFilterView() {
                dl_rootView.openDrawer(Gravity.END)

                // The drawer is refilled from the sort view every time it opens, so edits that
                // were never confirmed are lost.
                tv_freightType.isSelected = TextUtils.equals(view_essv_searchSort?.getFreightType(), "1")
                tiet_minPrice?.setText(view_essv_searchSort?.getMinPrice()?:"")
                tiet_maxPrice?.setText(view_essv_searchSort?.getMaxPrice()?:"")
            }

        })

        tv_freightType?.setOnClickListener {
            // Only toggles the drawer control; it takes effect when confirm is pressed.
            tv_freightType.isSelected = !tv_freightType.isSelected

        }

        tv_confirm?.setOnClickListener {
            val minPrice = tiet_minPrice?.text?.toString()
            val maxPrice = tiet_maxPrice?.text?.toString()
            //校验价格有效性
            if(!TextUtils.isEmpty(maxPrice)){
                val dfMinPrice = if(TextUtils.isEmpty(minPrice)) 0.0 else minPrice!!.toDouble()
                val dfMaxPrice = maxPrice!!.toDouble()
                if(dfMinPrice > dfMaxPrice){
                    UToastUtil.showToastShort("价格区间输入有误！")
                    return@setOnClickListener
                }
            }

            dl_rootView.closeDrawers()

            view_essv_searchSort?.apply {
                // An empty min becomes "0" and an empty max becomes "*". For example, empty and
                // "100" gives "0-100", while "20" and empty gives "20-*".
                val priceRange = "${if(TextUtils.isEmpty(minPrice)) "0" else minPrice}-${if(TextUtils.isEmpty(maxPrice)) "*" else maxPrice}"
                // "1" matches the selected check in onOpenFilterView.
                val freightType = if(tv_freightType.isSelected) "1" else ""
                setFilterConditions(priceRange, freightType)
            }

        }

        tv_close?.setOnClickListener {
            dl_rootView.closeDrawers()
        }

    }

    /**
     * 切换商品列表样式
     */
    private fun switchListUIStyle(goodsListUIStyle: EShopGoodsListUIStyle = EShopGoodsListUIStyle.GRID){
        //先缓存当前滑动位置
        val currentIndex = when{
            // The first visible position is captured before the manager is replaced; for the
            // staggered grid it is the first span's entry.
            rv_item.layoutManager is LinearLayoutManager ->
                (rv_item.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            rv_item.layoutManager is StaggeredGridLayoutManager ->
                (rv_item.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)[0]
            else -> 0
        }
        val manager = if(goodsListUIStyle == EShopGoodsListUIStyle.GRID) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(this)
        // The existing data list is handed to the new adapter, so switching style does not trigger
        // a reload.
        val data = if(mAdapter != null) mAdapter!!.data as ArrayList<EShopSearchGoodsObj> else ArrayList<EShopSearchGoodsObj>()
        mAdapter = EShopItemAdapter(itemDatas = data, uiStyle = goodsListUIStyle)
        rv_item?.adapter = mAdapter
        rv_item?.itemAnimator = null
        rv_item?.layoutManager = manager
        //在布局改变后调用
        rv_item.scrollToPosition(currentIndex)

        // With an offset of 0 the saved item is aligned to the top instead of merely scrolled into
        // view.
        when(manager){
            is LinearLayoutManager -> (manager as LinearLayoutManager).scrollToPositionWithOffset(currentIndex, 0)
            is StaggeredGridLayoutManager -> (manager as StaggeredGridLayoutManager).scrollToPositionWithOffset(currentIndex, 0)
        }

        mAdapter?.setOnLoadMoreListener({
            // Load-more fetches the next page without the loading dialog.
            searchGoods(pageNo + 1, false)
            ULog.e("我是加载到最后了================================")
        }, rv_item)
    }

    /**
     * By default this fetches page 1 with the loading dialog; the reply comes back to onSuccess
     * and onEnd of this activity.
     */
    private fun searchGoods(pageNo : Int = 1, isShowLoading : Boolean = true){
        mParamsObj.pageNo = pageNo
        UKtNetRequest.getInstance().post(EShopApi.apiSearchList, mParamsObj, EShopSearchGoodsParseObj::class.java, isShowLoading, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON ,this@EShopSearchGoodsActivity)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        if(mBaseParseObj is EShopSearchGoodsParseObj){
            mAdapter?.loadMoreComplete()

            val pageObj = mBaseParseObj.data as MPagingDataObj<EShopSearchGoodsObj>?
            pageNo = pageObj?.current ?: 1
            totalPages = pageObj?.pages ?: 1
            pageObj?.apply {
                val records = pageObj.records
                pageNo = pageObj.current

                // Page 1 replaces the list; later pages are appended.
                if(pageNo == 1){
                    mAdapter?.data?.clear()
                }

                // An empty page ends load-more even if totalPages says more pages remain.
                if(records == null || records.isEmpty()){
                    mAdapter?.loadMoreEnd()
                }else{
                    mAdapter?.addData(records)
                }
            }

            // The sort bar only becomes visible once some results exist; an empty result shows the
            // no-data view and leaves the sort bar as it was.
            if(mAdapter?.data?.isEmpty() == true){
                mnndv_noDataView?.visibility = View.VISIBLE
                mnndv_noDataView?.initNoDataView(132f,
                    R.mipmap.m_icon_no_data_search_of_1,
                    R.string.eshop_string_no_data_search)
            }else{
                view_essv_searchSort?.visibility = View.VISIBLE
                mnndv_noDataView?.visibility = View.GONE
            }
        }

    }

    /**
     * Back closes every activity MTempActivityUtil tracks, the same as the cancel button, rather
     * than returning to the search page.
     */
    override fun onBackPressed() {
        MTempActivityUtil.getInstance().finishAllActivity()
    }

    override fun onEnd(url: String) {
        super.onEnd(url)

        // Settles the load-more state whatever onSuccess did.
        mAdapter?.loadMoreComplete()

        // For example, page 3 of 3 stops further load-more calls.
        if(pageNo >= totalPages){
            mAdapter?.loadMoreEnd()
        }

        // The deferred search runs once and is then cleared, so a later onEnd does not repeat it.
        loadMoreEndRun?.let {
            it()
            loadMoreEndRun = null
        }
    }

}
