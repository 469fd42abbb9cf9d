/*
 * Runs the shopping tab: it fetches the goods category list, builds one pager page and one
 * scrollable title per category with a fixed Recommend page first, and keeps a cart badge up to
 * date. Network results come back through onSuccess and onFailed, which share mCatlist and cache
 * each method's last good JSON in USpUtil so a failed request can replay it. A category success
 * rebuilds the pager and then, for a logged-in user, asks for the cart. A drop-down grid of
 * category labels mirrors the pager: opening it highlights the current page, and choosing a page
 * closes it again.
 */
package tech.galvirix.ecommerce

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.ClassifyListObj
import tech.galvirix.ecommerce.bean.GoodsObj
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj
import tech.galvirix.ecommerce.bean.request.ECommerceClassifyJavaParamsObj
import tech.galvirix.ecommerce.bean.response.ClassifyResponseObj
import tech.galvirix.ecommerce.bean.response.ShoppingCartResponseObj
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsSearchActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity
import tech.galvirix.ecommerce.ui.fragment.EcommerceGoodsCategoryFragment
import tech.galvirix.ecommerce.ui.fragment.EcommerceRecommendCategoryFragment

/**
 * 电商模块
 */
class EcommerceFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int = R.layout.ecommerce_fragment_ecommerce


    /**
     * 推荐模块分类id
     * */
    val CAT_ID_RECOMMEND = "CAT_ID_RECOMMEND"

    /**
     * 商品分类列表数据
     */
    val mCatlist: ArrayList<ClassifyListObj> = arrayListOf()

    /**
     * 初始化数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Also serves as the retry path: both the pull-to-refresh listener and the failure view's
        // retry button call it with a null bundle, which sends the category request again and
        // re-attaches the refresh listener.
        super.initData(savedInstanceState)

        //获取商品分类数据
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_NOLOGIN, ECommerceClassifyJavaParamsObj("b2c.goods.app_get_cat_list"), ClassifyResponseObj::class.java, false, this)

        //设置下拉刷新
        setSwipe()
    }

    /**
     * 设置下拉刷新
     */
    private fun setSwipe() {
        // The view is looked up again on each access instead of being held, so every step here
        // needs the fragment's view to exist; requireView throws otherwise.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.color_FF5F2A, R.color.color_FF4624, R.color.color_FF6400)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner is stopped after a fixed 1500 ms whatever the requests return, so it
            // never waits on network completion.
            mHandler.postDelayed({
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }, 1500)
            // mCatlist stays empty only until the first category success, since every success
            // inserts the Recommend entry. Before that, the refresh retries the whole load; after
            // it, the categories are kept and only an ECO_REFRESH broadcast is sent.
            if (mCatlist.isEmpty()) {//重新加载所有分类
                //获取商品分类数据
                initData(null)
            } else {
                //通知子页面全部刷新
                mActivity!!.sendBroadcast(Intent("ECO_REFRESH"))
            }
        }
    }

    /**
     * 数据获取失败
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // When a request fails, the last successful JSON stored under the method name is replayed
        // through onSuccess. With no cached category copy, the failure view replaces the whole
        // content; with no cached cart copy, only the badge is hidden.
        // Parse errors from a bad cache are only logged.
        try {
            // Replaying through onSuccess writes the same JSON back to the cache. For categories,
            // it also rebuilds the pager and may start a cart request.
            if (url.contains("b2c.member.get_cart_info")) {//获取购物车商品总数
                val shopCartNumStr = USpUtil.getInstance().getString("b2c.member.get_cart_info")
                if (TextUtils.isEmpty(shopCartNumStr)) {
                    requireView().findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = View.GONE
                    return
                }
                //加载缓存数据
                onSuccess(shopCartNumStr, UJsonUtil.parseJson2Obj(shopCartNumStr, ShoppingCartResponseObj::class.java))
            }
            if (url.contains("b2c.goods.app_get_cat_list")) {//获取商品分类
                //获取商品分类数据
                val shopCartNumStr = USpUtil.getInstance().getString("b2c.goods.app_get_cat_list")
                // An empty cache means the categories have never loaded, so the whole content is
                // swapped for the retry view.
                if (TextUtils.isEmpty(shopCartNumStr)) {
                    loadingFailed()
                    return
                }
                //加载缓存数据
                onSuccess(shopCartNumStr, UJsonUtil.parseJson2Obj(shopCartNumStr, ClassifyResponseObj::class.java))
            }
        } catch (error: Exception) {
            ULog.e(error.toString())
        }
    }

    /**
     * 网络请求数据成功
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Any success, cached or live, clears a failure view left by loadingFailed and shows the
        // content again.
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_ecommerceRoot)?.visibility = View.VISIBLE
        // The category branch rebuilds everything from scratch. For example, a response with 3
        // categories gives mCatlist 4 entries: index 0 is Recommend, and the pager gets 4 pages in
        // the same order.
        if (mBaseParseObj is ClassifyResponseObj) {//商品分类列表
            //重置分类
            mCatlist.clear()
            //添加首页推荐数据
            mCatlist.add(0, ClassifyListObj(CAT_ID_RECOMMEND, "推荐"))

            //显示titie
            requireView().findViewById<LinearLayout>(R.id.ll_titleView)?.visibility = View.VISIBLE

            //缓存数据，请求失败时使用
            USpUtil.getInstance().put("b2c.goods.app_get_cat_list", jsonStr)

            //初始化商品分类的标签数据
            initGoodsCategoryTitle(true)

            //添加商品分类列表数据

            val classifyData = mBaseParseObj.data
            // With a null or empty list, the pager holds only the Recommend page and the button
            // that opens the category grid is hidden.
            if (classifyData != null && !classifyData.isEmpty()) {
                for (mClassifyObj in classifyData) {
                    mCatlist.add(mClassifyObj)
                }
                //显示选择分类
                requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryState)?.visibility = View.VISIBLE
            } else {
                //隐藏选择分类
                requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryState)?.visibility = View.GONE
            }

            //初始化商品分类的fragment
            initGoodsCategoryFragment(mCatlist)
            //获取购物车商品总数
            if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                // A blank user id counts as a guest. Guests get no cart request, and their badge
                // stays hidden.
                requireView().findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = View.GONE
            } else {
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, ECommerceBaseJavaRequestObj("b2c.member.get_cart_info"), ShoppingCartResponseObj::class.java, false, this)
            }
        } else if (mBaseParseObj is ShoppingCartResponseObj) {//获取购物车商品总数
            //缓存数据，请求失败时使用
            USpUtil.getInstance().put("b2c.member.get_cart_info", jsonStr)
            // The quantities are summed over all goods entries. For example, quantities "2", "abc"
            // and null add up to 2, because a value that is null or cannot be parsed counts as 0.
            var theGoodsNumber: Int = 0
            val theGoods: List<GoodsObj>? = mBaseParseObj.data?.`object`?.goods
            //循环获取商品数量累加，最后得出商品总数
            if (theGoods != null && !theGoods.isEmpty()) {
                for (theGoodsObj in theGoods) {
                    var theNumber: Int = 0
                    try {
                        // If quantity is null, the !! throws, and the catch below turns that into
                        // 0 just like a parse error. Without the try, one bad entry would abort
                        // the whole count.
                        theNumber = theGoodsObj.quantity?.toInt()!!
                    } catch (error: Exception) {
                    }
                    theGoodsNumber += theNumber
                }
            }
            //构建数量详情
            if (theGoods != null) {
                // The badge text is the number of goods entries, while the summed quantity decides
                // visibility: a zero sum hides the badge whatever its text.
                requireView().findViewById<TextView>(R.id.tv_goodsNumber)?.text = theGoods.size.toString()
            }
            //显示数据
            requireView().findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = if (theGoodsNumber == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * 初始化商品分类的fragment
     */
    private fun initGoodsCategoryFragment(classifyObj: ArrayList<ClassifyListObj>?) {
        // The pages and the title adapter both come from the same list, so page i and title i
        // always refer to the same category.
        val theGoodsCategoryList = getGoodsCategoryFragment(classifyObj)
        // A new FragmentAdapter is attached on each call, replacing any earlier set of pages with
        // the current list.
        requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)?.adapter = FragmentAdapter(childFragmentManager, theGoodsCategoryList)
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // The count is read from the list on each call, so it tracks mCatlist as it stands
            // when the navigator queries it.
            override fun getCount(): Int {
                return classifyObj?.size ?: 0
            }

            // Each title switches the pager to its own index when tapped. ViewPagerHelper then
            // keeps the highlight in step with swipes.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.text = classifyObj?.get(index)?.cat_name
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF6A00")
                simplePagerTitleView.textSize = 14f
                //设置左右间距
                simplePagerTitleView.setPadding(mTitleJg, 0, mTitleJg, 0)
                // mTitleJg (15 dp) is applied as the left and right padding just above, so the
                // space between titles stays the same whatever the text length.
                simplePagerTitleView.setOnClickListener {
                    val theViewPager = requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)
                    theViewPager.setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            //下划线
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 12 dp lineWidth instead of
                // stretching it to the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UScreenUtil.dp2px(2F).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(12F).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(2F).toFloat()
                //下划线Y轴偏移
                indicator.yOffset = (UScreenUtil.dp2px(1.0f).toFloat())
                indicator.setColors(Color.parseColor("#FF6A00"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle)?.setNavigator(commonNavigator)
        // The binding forwards the pager's scroll and selection events to the indicator so the
        // underline follows swipes.
        ViewPagerHelper.bind(requireView().findViewById(R.id.mi_goodsCategoryTitle), requireView().findViewById(R.id.vp_goodsCategory))

        //联动切换样式
        requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This only acts while the grid is open. It highlights the new page, then closes
                // the grid after 500 ms so the highlight stays visible briefly.
                if (requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.VISIBLE) {
                    initGoodsCategoryTitleValue(position)
                    //延迟关闭分类标签
                    mHandler.postDelayed({ initGoodsCategoryTitle(true) }, 500)
                }
            }

        })
    }

    /**
     * 根据商品分类创建fragment列表
     */
    private fun getGoodsCategoryFragment(classifyObj: ArrayList<ClassifyListObj>?): ArrayList<MBaseKtFragment> {
        // The order of the result matches the input, which the pager relies on to map index to
        // category.
        val classifyFragment: ArrayList<MBaseKtFragment> = arrayListOf()
        if (classifyObj != null) {
            for (obj in classifyObj) {
                // The Recommend entry is recognised by its synthetic id, not by position, and its
                // page gets no arguments.
                if (TextUtils.equals(CAT_ID_RECOMMEND, obj.cat_id)) {
                    classifyFragment.add(EcommerceRecommendCategoryFragment())
                } else {
                    val theEcommerceGoodsCategoryFragment = EcommerceGoodsCategoryFragment()
                    //传递商品分类id
                    val theIntent = Bundle()
                    // Other pages receive their category id under the key M_ID.
                    theIntent.putString("M_ID", obj.cat_id)
                    theEcommerceGoodsCategoryFragment.arguments = theIntent
                    classifyFragment.add(theEcommerceGoodsCategoryFragment)
                }
            }
        }
        return classifyFragment
    }

    /**
     * 添加控件点击事件
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        // These listeners all route to onClick, which tells the views apart by comparing them with
        // fresh lookups of the same ids.
        super.initEvent(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_ecommerceSearch).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryState)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_goodsNumber).setOnClickListener(this)
    }

    /**
     * 控件点击回调方法
     */
    override fun onClick(view: View) {
        super.onClick(view)
        // The when branches match by equality against the views looked up here; a view with no
        // matching branch only goes through super.onClick.
        when (view) {
            requireView().findViewById<LinearLayout>(R.id.ll_ecommerceSearch) -> {//商品搜索
                startActivity(Intent(mActivity, EcommerceGoodsSearchActivity::class.java))
            }
            requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryState) -> {//商品分类
                initGoodsCategoryTitle(false)
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_goodsNumber) -> {//点击购物车
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    // The login screen is opened through the router by class name string, so this
                    // module does not reference the login activity type.
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mActivity!!)
                } else {
                    startActivity(Intent(mActivity, ShoppingCartActivity::class.java))
                }
            }
        }
    }

    /**
     * 商品分类标签左右间距
     */
    private val mTitleJg: Int = UScreenUtil.dp2px(15f)

    /**
     * 初始化商品分类标签
     */
    fun initGoodsCategoryTitle(isCloseTitle: Boolean) {
        // With true, the grid is forced shut and the arrow points down. With false, the grid is
        // toggled, as the category button does.
        if (isCloseTitle) {
            requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_goodsCategoryState)?.setImageResource(R.mipmap.icon_arrow_down_gray)
        } else {
            // The visibility flips between GONE and VISIBLE. Any other state, such as INVISIBLE,
            // also becomes GONE.
            requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot)?.visibility = if (requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.GONE) View.VISIBLE else View.GONE
            // The arrow is chosen from the visibility just set, so it always matches the grid's
            // new state.
            requireView().findViewById<ImageView>(R.id.iv_goodsCategoryState).setImageResource(if (requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.GONE) {
                R.mipmap.icon_arrow_down_gray
            } else {
                R.mipmap.icon_arrow_top_gray
            })
            //更新商品标签数据
            if (requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.VISIBLE) {
                // The grid is rebuilt only when it opens, with the pager's current page marked as
                // selected.
                val theViewPager = requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)
                initGoodsCategoryTitleValue(theViewPager.currentItem)
            }
        }
    }

    /**
     * 更新商品标签数据
     */
    fun initGoodsCategoryTitleValue(currentItem: Int) {
        // The grid is cleared and rebuilt from mCatlist on each call, so it always reflects the
        // latest categories and selection.
        requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitle).removeAllViews()
        // There are four labels per row across the screen minus 60 dp. For example, a 1080 px
        // screen at density 3 gives (1080 - 180) / 4 = 225 px per label.
        val theTitleWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(60F)) / 4
        val theParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UScreenUtil.dp2px(40f))
        var theLLContainer: LinearLayout? = null
        // For example, 6 categories make one row of 4 and one row of 2, and only the label at the
        // current index is selected.
        for (i in mCatlist.indices) {
            //获取分类标签Item View
            val theItemView = View.inflate(mActivity, R.layout.ecommerce_view_goods_category, null)
            val theTextTile = theItemView.findViewById<TextView>(R.id.tv_goodsCategory)
            theTextTile.text = mCatlist[i].cat_name
            theTextTile.width = theTitleWidth
            theTextTile.isSelected = i == currentItem
            val theView = theItemView.findViewById<View>(R.id.v_placeholder)
            // Every index divisible by 4 starts a new 40 dp row. Because index 0 always starts a
            // row, theLLContainer is set before the first addView.
            if (i % 4 == 0) {
                //每4个标签新创建一行
                theLLContainer = LinearLayout(mActivity)
                theLLContainer.orientation = LinearLayout.HORIZONTAL
                theLLContainer.gravity = Gravity.BOTTOM
                theLLContainer.layoutParams = theParams
                //添加行View
                requireView().findViewById<LinearLayout>(R.id.ll_goodsCategoryTitle).addView(theLLContainer)
                // The first label in a row hides its placeholder view, and the others show it, so
                // placeholders appear only between labels in a row.
                theView.visibility = View.GONE
            } else {
                theView.visibility = View.VISIBLE
            }
            theLLContainer?.addView(theItemView)
            // Each listener captures its own i. Tapping a label switches the page, and
            // onPageSelected then refreshes the highlight and closes the grid.
            theTextTile.setOnClickListener {
                val theViewPager = requireView().findViewById<ViewPager>(R.id.vp_goodsCategory)
                theViewPager.setCurrentItem(i)
            }
        }
    }

    /**
     * 数据获取失败提示
     */
    private fun loadingFailed() {
        // The content is hidden entirely, so the retry view is the only thing shown until a later
        // onSuccess reverses this.
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_ecommerceRoot)?.visibility = View.GONE
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.let {
            it.initNoNetView(132F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_weak_des, R.string.m_string_refresh_des, 14F, R.color.color_FFFFFF, R.drawable.m_shape_corners_14_solid_ff6532,
                    object : MNoNetOrDataView.EventListener {
                        // Retry hides the failure view first and then reloads through initData, so
                        // the content reappears only when onSuccess runs.
                        override fun onEvent() {
                            val view = requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)
                            view!!.setVisibility(View.GONE)
                            initData(null)
                        }
                    })
        }
    }

    /**
     * 在页面可见时，更新购物车商品总数
     */
    override fun onResume() {
        // The cart count is requested again each time the page resumes, so changes made on other
        // screens such as the cart page show up when the user returns. Guests have the badge
        // hidden instead.
        super.onResume()
        setStatusStype(0)
        //获取购物车商品总数
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            requireView().findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = View.GONE
        } else {
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, ECommerceBaseJavaRequestObj("b2c.member.get_cart_info"), ShoppingCartResponseObj::class.java, false, this)
        }
    }

}
