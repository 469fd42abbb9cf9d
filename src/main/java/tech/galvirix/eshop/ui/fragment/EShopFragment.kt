/*
 * Builds the shop home screen: an image banner, category tabs paired with a pager of per-category
 * item fragments, and a flash-sale strip with a countdown. Category and flash-sale lists come from
 * two GET requests that both report back to this fragment, and onSuccess tells them apart by parse
 * type. Pull-to-refresh and every resume re-request the flash-sale list, and pull-to-refresh also
 * reloads categories. A lazily started background handler checks once a second for upcoming sales
 * whose start time has passed, and triggers a reload when one has.
 */
package tech.galvirix.eshop.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.HandlerThread
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MImgBannerView
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.eshop.EShopBaseFragment
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopAllCategoryParamsObj
import tech.galvirix.eshop.bean.response.EShopAllCategoryObj
import tech.galvirix.eshop.bean.response.EShopAllCategoryParseObj
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsList
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsListParseObj
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.ui.activity.EShopSearchActivity
import tech.galvirix.eshop.ui.activity.EShopShoppingCartActivity
import tech.galvirix.eshop.ui.adapter.EShopSeckillAdapter
import tech.galvirix.eshop.util.SafeHandler
import tech.galvirix.eshop.widget.CountDownViewSpot
import tech.galvirix.eshop.shakeAnimation
import tech.galvirix.eshop.toSafeLong

/**
 * @Description 主界面
 */
class EShopFragment : EShopBaseFragment() {
    /**
     * Read from the hosting activity's "IS_DISPLAY" extra; it is null when there is no activity or
     * intent, and only true shows the back button.
     */
    private var isDisplay: Boolean? = null

    private var view_mibv_banner: MImgBannerView<String>? = null

    /**
     * Sent as the parameter of both requests and passed to each item fragment under
     * "M_ID_STANDBY".
     */
    private val sellerId = "BotuShop"
    private val mBannerDatas = ArrayList<String>()
    /**
     * Holds the categories from the last response, in server order; tab index and pager page index
     * both come from this list, so they match.
     */
    internal val mTitleDatas = ArrayList<EShopAllCategoryObj>()
    /**
     * Horizontal padding in pixels applied to both sides of every tab title.
     */
    internal val mTitleJg = UScreenUtil.dp2px(15f)

    override fun onLayoutResID(): Int {
        return R.layout.eshop_fragment
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
        requestSeckillList()
    }

    override fun onDestroy() {
        // The thread exists only if the countdown handler was ever used, so this quit is skipped
        // when no flash-sale data was loaded.
        seckillHandlerThread?.quit()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        isDisplay = activity?.intent?.getBooleanExtra("IS_DISPLAY", false)
        // A missing or false flag hides the back row; only an explicit true shows it.
        if (isDisplay == true) {
            requireView().findViewById<LinearLayout>(R.id.ll_back)?.apply {
                this.visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_back)?.apply {
                this.visibility = View.GONE
            }
        }
        view_mibv_banner = mActivity?.findViewById(R.id.view_mibv_banner)
        val space = requireView().findViewById<Space>(R.id.space)
        val layoutParams = space.layoutParams
        // Sizing the spacer to the status bar height keeps content below it.
        layoutParams.height =  BarUtils.getStatusBarHeight()
        space.layoutParams = layoutParams
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //初始化轮播图
        initBannerView()
        requestData(false)
        requestSeckillList()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_back)?.setOnClickListener {
            activity?.finish()
        }
        //点击跳转搜索界面
        requireView().findViewById<LinearLayout>(R.id.ll_srarchJumpView)?.setOnClickListener {
            mActivity?.apply {
                startActivity(
                    Intent(
                        this,
                        EShopSearchActivity::class.java
                    )
                )
            }
        }
        //点击购物车
        requireView().findViewById<ImageView>(R.id.iv_gwcView)?.apply {
            this.setOnClickListener {
                // An empty user id sends the user to the login screen by class name through the
                // router; otherwise the cart opens directly.
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance()
                        .startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity!!)
                } else {
                    startActivity(Intent(mActivity, EShopShoppingCartActivity::class.java))
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refreshLayout)?.apply {
            this.setOnRefreshListener {
                requestData(false)
                requestSeckillList()
            }
        }
        //滚动监听
        requireView().findViewById<AppBarLayout>(R.id.abl_barLayout)?.let {
            // verticalOffset is 0 when the app bar is fully expanded and negative while it
            // collapses, for example -40 after scrolling 40px, so pull-to-refresh is enabled only
            // at full expansion.
            it.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_refreshLayout)?.let {
                    it.setEnabled(verticalOffset >= 0)
                }
            })
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Every successful response ends the refresh animation as a success, whichever request it
        // answers.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refreshLayout).finishRefresh(true)
        if (mBaseParseObj is EShopAllCategoryParseObj) {
            // The list is cleared before checking the payload; on a null or empty list the tabs
            // and pager are not rebuilt, so the ones from an earlier load stay on screen.
            mTitleDatas.clear()
            val obj = mBaseParseObj.data
            val tempDatas = obj?.list
            if (tempDatas != null) {
                if (tempDatas.isNotEmpty()) {
                    mTitleDatas.addAll(tempDatas)
                    initTitleAndItemFragment()
                } else {
                    ULog.e("没有标题数据")
                }
            } else {
                ULog.e("没有标题数据")
            }
        }
        if (mBaseParseObj is EShopSeckillGoodsListParseObj) {
            loadSeckillItemData(mBaseParseObj.data)
        }
    }

    private fun initBannerView() {
        // One placeholder entry is added per call, so the banner shows a single slide.
        mBannerDatas.add("手动添加")
        view_mibv_banner?.let {
            // Configured as a chain, where each step continues only when the previous call returns
            // non-null. Item clicks do nothing.
            it.initWHPercentage(
                5, 2, R.mipmap.eshop_banner, 16f, 16f
            )?.let {
                it.initIndicatorView(
                    R.drawable.m_shape_oval_solid_66ffffff, R.drawable
                        .m_shape_oval_solid_ff6d3d, 6, 6
                )?.let {
                    it.initImgData(mBannerDatas, object : MImgBannerView.ImgBannerListener<String> {

                        override fun onItemClickListener(t: String?) {

                        }
                    })
                }
            }
        }
    }

    private fun initTitleAndItemFragment() {
        // Fragments are rebuilt from mTitleDatas in the same order as the tabs, so tab i selects
        // page i.
        val fragments = initItemFragment()
        requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)?.let {
            it.adapter = FragmentAdapter(childFragmentManager, fragments)
        }
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDatas.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val itemView = SimplePagerTitleView(context)
                // Normal and selected typefaces are both bold, so only the color changes on
                // selection.
                itemView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                itemView.text = mTitleDatas[index].categoryName
                itemView.normalColor = Color.parseColor("#212121")
                itemView.selectedColor = Color.parseColor("#FF6532")
                itemView.textSize = 16f
                itemView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                itemView.setPadding(mTitleJg, 0, mTitleJg, 0)
                // Tapping a title moves the pager, and the page listener below then updates the
                // indicator.
                itemView.setOnClickListener {
                    this@EShopFragment.requireView().findViewById<ViewPager>(R.id.vp_goodsCategory).apply {
                        currentItem = index
                    }
                }
                return itemView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 20dp width instead of the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UScreenUtil.dp2px(2f).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat()
                indicator.yOffset = UScreenUtil.dp2px(1f).toFloat()
                indicator.setColors(Color.parseColor("#FF6532"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle)
            ?.let { it.navigator = commonNavigator }
        // Existing listeners are cleared first so that each rebuild leaves only one listener
        // forwarding page events to the indicator.
        requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)?.clearOnPageChangeListeners()
        requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                this@EShopFragment.requireView().findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle)
                    .onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                this@EShopFragment.requireView().findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle)
                    .onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                this@EShopFragment.requireView().findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle)
                    .onPageSelected(position)

            }

        })
    }

    /**
     * The default shows a loading state, but every caller here passes false.
     */
    private fun requestData(isShowLoading: Boolean = true) {
        UKtNetRequest.getInstance().get(
            EShopApi.apiGetAllCategory, EShopAllCategoryParamsObj(sellerId),
            EShopAllCategoryParseObj::class.java, isShowLoading, this
        )
    }

    /**
     * Uses the same seller parameter object as the category request; the response is routed to
     * onSuccess as EShopSeckillGoodsListParseObj.
     */
    private fun requestSeckillList() {
        UKtNetRequest.getInstance().get(
            EShopApi.apiGoodsSeckillList, EShopAllCategoryParamsObj(sellerId),
            EShopSeckillGoodsListParseObj::class.java, false, this
        )
    }

    /**
     * Each item fragment gets its category id under "M_ID" and the seller id under "M_ID_STANDBY".
     */
    private fun initItemFragment(): ArrayList<EShopItemFragment> {
        val itemFragments = ArrayList<EShopItemFragment>()
        mTitleDatas.forEach {
            val item = EShopItemFragment()
            item.arguments = Bundle().apply {
                putString("M_ID", it.categoryId)
                putString("M_ID_STANDBY", sellerId)
            }
            itemFragments.add(item)
        }
        return itemFragments
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // Either failure path ends the refresh animation as failed so the spinner does not stay
        // up.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refreshLayout).finishRefresh(false)
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refreshLayout).finishRefresh(false)
    }

    private var seckillHandlerThread: HandlerThread? = null

    /**
     * First access starts the thread and records it in seckillHandlerThread for onDestroy, so the
     * thread exists only after flash-sale data has been handled.
     */
    private val seckillCountDownHandler by lazy {
        val handlerThread = HandlerThread("")
        handlerThread.start()
        seckillHandlerThread = handlerThread
        SafeHandler(this, handlerThread.looper)
    }

    /**
     * 加载秒杀数据
     */
    private fun loadSeckillItemData(data: List<EShopSeckillGoodsList>?) {
        // With no sales, the section is hidden and the handler is cleared, and nothing else in
        // this method runs.
        if (data.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.seckillParent).visibility = View.GONE
            seckillCountDownHandler.clear()
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.seckillParent).visibility = View.VISIBLE
        }
        //获取已开始的秒杀活动并按结束时间排序
        val seckillListRunning = data.filter { it.startTime.toSafeLong() <
                System.currentTimeMillis() }.sortedBy { it.endTime }
        //获取未开始的秒杀活动并按开始时间排序
        val seckillListFuture = data.filter { it.startTime.toSafeLong() >
                // Upcoming sales are ordered by start time; a sale whose start equals the current
                // millisecond falls in neither list.
                System.currentTimeMillis() }.sortedBy { it.startTime }

        // Called before the views are updated, so the one-second start check is queued whenever
        // upcoming sales exist.
        seckillStateManager(seckillListRunning, seckillListFuture)

        // With no running sale, the static image replaces the countdown.
        if (seckillListRunning.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.seckillAfter).visibility = View.VISIBLE
            requireView().findViewById<CountDownViewSpot>(R.id.countDownView).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.seckillAfter).visibility = View.GONE
            requireView().findViewById<CountDownViewSpot>(R.id.countDownView).visibility = View.VISIBLE
            requireView().findViewById<CountDownViewSpot>(R.id.countDownView).start(
                seckillListRunning[0].endTime.toSafeLong()
            )
            // When the soonest-ending sale expires, the list is fetched again, and the reload
            // recomputes both lists and restarts the countdown.
            requireView().findViewById<CountDownViewSpot>(R.id.countDownView).setOnCountdownEndListener {
                requestSeckillList()
            }
        }
        // The adapter and horizontal layout manager are set up only once; later loads reuse them.
        if (requireView().findViewById<RecyclerView>(R.id.seckillRv).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.seckillRv).adapter = EShopSeckillAdapter().apply {
                setOnItemClickListener { adapter, view, position ->
                    val data = adapter.data[position] as EShopSeckillGoodsList
                    // The item id is passed as both of the first two id arguments.
                    EShopDetailsOptActivity.startActivity(
                        this@EShopFragment.context!!, data.id, data.id, 1
                    )
                }
            }
            requireView().findViewById<RecyclerView>(R.id.seckillRv).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.seckillRv).adapter.let {
            (it as EShopSeckillAdapter).let {
                // Replaces the contents in place: running sales first, then upcoming ones, so the
                // soonest-ending sale shows at the left.
                it.data.clear()
                it.data.addAll(seckillListRunning)
                it.data.addAll(seckillListFuture)
                it.notifyDataSetChanged()
            }
        }
        decisionRuningShakeAnim()
    }

    /**
     * 检查秒杀活动 状态为未开始->已开始 进行页面刷新处理
     */
    private fun seckillStateManager(
        seckillListRunning: List<EShopSeckillGoodsList>,
        seckillListFuture: List<EShopSeckillGoodsList>
    ) {
        // Without upcoming sales there is nothing to watch for.
        if (seckillListFuture.isEmpty()) {
            return
        }
        // Returns early when the handler already reports a queued task, so repeated loads do not
        // start parallel polling chains.
        if (seckillCountDownHandler.hasFutureTask()) {
            return
        }
        // Each tick compares every upcoming sale with the clock. The first sale found started is
        // flagged in state, and the list is reloaded; otherwise the same lists are checked again
        // one second later.
        seckillCountDownHandler.postDelayed({
            var refresh = false
            seckillListFuture.forEach {
                if (it.state.not() && it.startTime.toSafeLong() <= System.currentTimeMillis()) {
                        it.state = true
                        refresh = true
                }
            }
            if (refresh) {
                //有满足条件数据 刷新数据
                requestSeckillList()
            } else {
                //没有一条满足 继续判断
                seckillStateManager(seckillListRunning, seckillListFuture)
            }
        }, 1000L)

    }

    /**
     * 判断是否需要应用抖动动画
     */
    private fun decisionRuningShakeAnim() {
        // The strip is hidden only when there is no data, and loadSeckillItemData returns before
        // reaching this call in that case, so from that caller the clock icon always shakes.
        if (requireView().findViewById<LinearLayout>(R.id.seckillParent).visibility != View.VISIBLE) {
            return
        }
        requireView().findViewById<ImageView>(R.id.seckillClock).shakeAnimation()
    }

}
