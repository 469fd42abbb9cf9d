/*
 * Shows the store's home screen: a row of category tabs over a ViewPager of category fragments, a
 * search entry and a cart badge with the item count. initData seeds the tab list with a fixed
 * recommend entry and requests the category list, while onResume requests the cart when a user id
 * exists. Both responses land in onSuccess, which caches the raw JSON under the request's method
 * name so onFailed can replay it, then rebuilds the pager and tabs or updates the badge. mCatlist
 * is the one ordered list that the pager fragments, the scrolling tab bar and the expandable title
 * grid all index into, so a position means the same category everywhere.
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

import androidx.viewpager.widget.ViewPager

import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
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
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.ClassifyListObj
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj
import tech.galvirix.ecommerce.bean.request.ECommerceClassifyJavaParamsObj
import tech.galvirix.ecommerce.bean.response.ClassifyResponseObj
import tech.galvirix.ecommerce.bean.response.ShoppingCartResponseObj
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsSearchActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity
import tech.galvirix.ecommerce.ui.fragment.EcommerceGoodsCategoryFragment
import tech.galvirix.ecommerce.ui.fragment.EcommerceRecommendCategoryFragment

/**
 *  describe  : 商城首页
 */
class EcommerceKtActivity : EcommerceKtBaseActivity() {

    /**
     * Marks the synthetic first entry; getGoodsCategoryFragment gives it the recommend fragment
     * instead of a category fragment, so it must not match any server cat_id.
     */
    val CAT_ID_RECOMMEND = "CAT_ID_RECOMMEND"

    /**
     * Ordered tab list; after initData index 0 is the recommend entry and server categories
     * follow. The pager, the navigator adapter and the title grid all read it by index.
     */
    val mCatlist = arrayListOf<ClassifyListObj>()

    override fun onLayoutResID() = R.layout.ecommerce_activity_ecommerce

    /**
     * Runs on every resume, so the badge is requested again after returning from the cart screen.
     */
    override fun onResume() {
        super.onResume()
        // Without a user id no cart request is made and the badge is hidden.
        if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
            findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = View.GONE
        } else {
            // The cart result arrives in onSuccess, or in onFailed, which then falls back to the
            // cached copy.
            val requestObj = ECommerceBaseJavaRequestObj("b2c.member.get_cart_info")
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, requestObj, ShoppingCartResponseObj::class.java, false, this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Clearing first matters because the retry in loadingFailed calls this again; without it
        // the recommend entry would be added a second time.
        mCatlist.clear()
        mCatlist.add(0, ClassifyListObj(CAT_ID_RECOMMEND, "推荐"))
        val requestObj = ECommerceClassifyJavaParamsObj("b2c.goods.app_get_cat_list")
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_NOLOGIN, requestObj, ClassifyResponseObj::class.java, false, this)
    }

    // Falls back to the cached response when a request fails
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        try {
            // The failed request is recognised by its method name appearing in the url. With no
            // cached response for it, the cart badge is hidden, or for categories the error view
            // replaces the content, and the method returns.
            if (url.contains("b2c.member.get_cart_info")) {
                val jsonStr = USpUtil.getInstance().getString("b2c.member.get_cart_info")
                if (TextUtils.isEmpty(jsonStr)) {
                    findViewById<TextView>(R.id.tv_goodsNumber)?.visibility = View.GONE
                    return
                } else {
                    val baseParseObj = UJsonUtil.parseJson2Obj(jsonStr, ShoppingCartResponseObj::class.java)
                    // Replays the cached JSON through the normal success path, so the badge is
                    // computed exactly as for a live response.
                    onSuccess(jsonStr, baseParseObj as MBaseParseObj<*>)
                }
            }
            if (url.contains("b2c.goods.app_get_cat_list")) {
                val jsonStr = USpUtil.getInstance().getString("b2c.goods.app_get_cat_list")
                if (TextUtils.isEmpty(jsonStr)) {
                    loadingFailed()
                    return
                } else {
                    val baseParseObj = UJsonUtil.parseJson2Obj(jsonStr, ClassifyResponseObj::class.java)
                    // Builds the tabs from the cached list; onSuccess also stores the same string
                    // again.
                    onSuccess(jsonStr, baseParseObj as MBaseParseObj<*>)
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed parse or cast of the cached JSON, is only logged,
            // leaving the screen as it was.
            ULog.e(e.toString())
        }
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        // Any successful response, cart included, hides the error view and shows the content
        // again.
        findViewById<MNoNetOrDataView>(R.id.view_ac_noNetOrData)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_ac_ecommerceRoot)?.visibility = View.VISIBLE
        when (baseParseObj) {
            is ClassifyResponseObj -> {
                // Stored under the method name so onFailed can find it when a later request fails.
                USpUtil.getInstance().put("b2c.goods.app_get_cat_list", jsonStr)
                // Starts with the title grid closed and the arrow pointing down.
                initGoodsCategoryTitle(true)
                val goods = baseParseObj.data
                // With null or empty data the grid toggle is hidden and only the recommend tab
                // remains; the pager is still built for it.
                if (goods == null || goods.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_goodsCategoryState).visibility = View.GONE
                } else {
                    mCatlist.addAll(goods)
                    findViewById<LinearLayout>(R.id.ll_goodsCategoryState).visibility = View.VISIBLE
                }
                initGoodsCategoryFragment(mCatlist)
                // When opened with an OpenUIObj extra, the entry whose cat_id equals its ID
                // parameter is drawn selected in the title grid; with no match nothing changes.
                val obj = intent.getSerializableExtra("M_OBJ") as? OpenUIObj
                if (obj != null) {
                    val id = obj.appParams[OpenUIParametersKey.ID.key] as String?
                    mCatlist.forEachIndexed { index, classifyListObj ->
                        if (TextUtils.equals(classifyListObj.cat_id, id)) {
                            initGoodsCategoryTitleValue(index)
                        }
                    }
                }
            }
            is ShoppingCartResponseObj -> {
                USpUtil.getInstance().put("b2c.member.get_cart_info", jsonStr)
                val list = baseParseObj.data?.`object`?.goods
                // Sums the quantity strings; one that does not parse counts as 0, so "2", "abc"
                // and "3" give 5.
                var goodsNumver = 0
                if (list != null && !list.isEmpty()) {
                    list.forEach {
                        goodsNumver += try {
                            it.quantity.toInt()
                        } catch (e: Exception) {
                            0
                        }
                    }
                }
                findViewById<TextView>(R.id.tv_goodsNumber).text = goodsNumver.toString()
                // A total of 0, including an empty or missing goods list, hides the badge.
                findViewById<TextView>(R.id.tv_goodsNumber).visibility = if (goodsNumver == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds one fragment per entry in list order, so pager page i and title i refer to the same
     * category.
     */
    private fun initGoodsCategoryFragment(classifyObj: ArrayList<ClassifyListObj>?) {
        val fragmentList = getGoodsCategoryFragment(classifyObj)
        findViewById<ViewPager>(R.id.vp_goodsCategory).adapter = FragmentAdapter(supportFragmentManager, fragmentList)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // classifyObj is mCatlist itself at the one call site, so the count follows that
                // list.
                return classifyObj?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.setSelectedTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                simplePagerTitleView.text = classifyObj?.get(index)?.cat_name
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF6A00")
                simplePagerTitleView.textSize = 14F
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step with it.
                        findViewById<ViewPager>(R.id.vp_goodsCategory).currentItem = index
                    }
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 12dp lineWidth under the selected title
                // rather than across the whole title.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.roundRadius = UScreenUtil.dp2px(2F).toFloat()
                linePagerIndicator.lineWidth = UScreenUtil.dp2px(12F).toFloat()
                linePagerIndicator.lineHeight = UScreenUtil.dp2px(2F).toFloat()
                linePagerIndicator.yOffset = UScreenUtil.dp2px(1F).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FF6A00"))
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(R.id.mi_goodsCategoryTitle).navigator = commonNavigator
        // This method runs again on each category success, so old listeners are removed before
        // binding and adding new ones; otherwise they would stack and fire several times per page
        // change.
        findViewById<ViewPager>(R.id.vp_goodsCategory).clearOnPageChangeListeners()
        ViewPagerHelper.bind(findViewById(R.id.mi_goodsCategoryTitle), findViewById(R.id.vp_goodsCategory))
        findViewById<ViewPager>(R.id.vp_goodsCategory).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only while the grid is open: it is redrawn with the new page selected, then
                // closed 500 ms later via mHandler.
                if (findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.VISIBLE) {
                    initGoodsCategoryTitleValue(position)
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            initGoodsCategoryTitle(true)
                        }
                    }, 500L)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun getGoodsCategoryFragment(classifyObj: ArrayList<ClassifyListObj>?): ArrayList<MBaseKtFragment> {
        val fragments = arrayListOf<MBaseKtFragment>()
        classifyObj?.forEach {
            // The recommend entry gets its own fragment with no arguments; every other entry
            // passes its cat_id as M_ID.
            if (TextUtils.equals(CAT_ID_RECOMMEND, it.cat_id)) {
                fragments.add(EcommerceRecommendCategoryFragment())
            } else {
                val childrenFragment = EcommerceGoodsCategoryFragment()
                val args = Bundle()
                args.putString("M_ID", it.cat_id)
                childrenFragment.arguments = args
                fragments.add(childrenFragment)
            }
        }
        return fragments
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<ImageView>(R.id.iv_ecoBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ecommerceSearch).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_goodsCategoryState).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_goodsNumber).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Matches the clicked view by comparing it with each looked-up view; other views only get
        // the base class handling.
        when (view) {
            findViewById<LinearLayout>(R.id.ll_ecommerceSearch) -> startActivity(Intent(this, EcommerceGoodsSearchActivity::class.java))
            // Toggles the title grid open or closed.
            findViewById<LinearLayout>(R.id.ll_goodsCategoryState) -> initGoodsCategoryTitle(false)
            findViewById<RelativeLayout>(R.id.rl_goodsNumber) -> startActivity(Intent(this, ShoppingCartActivity::class.java))
            findViewById<ImageView>(R.id.iv_ecoBack) -> finish()
        }
    }

    /**
     * true always closes the grid and sets the down arrow. false toggles it, sets the arrow from
     * the new state (up when open) and, when it has just opened, rebuilds the grid with the
     * pager's current page selected.
     */
    internal fun initGoodsCategoryTitle(isCloseTitle:Boolean) {
        if (isCloseTitle) {
            findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_goodsCategoryState).setImageResource(R.mipmap.icon_arrow_down_gray)
        } else {
            findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility =
                if (findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.GONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ImageView>(R.id.iv_goodsCategoryState).setImageResource(
                if (findViewById<LinearLayout>(
                        R.id.ll_goodsCategoryTitleRoot
                    ).visibility == View.GONE
                ) {
                    R.mipmap.icon_arrow_down_gray
                } else {
                    R.mipmap.icon_arrow_top_gray
                }
            )
            if (findViewById<LinearLayout>(R.id.ll_goodsCategoryTitleRoot).visibility == View.VISIBLE) {
                initGoodsCategoryTitleValue(findViewById<ViewPager>(R.id.vp_goodsCategory).currentItem)
            }
        }
    }

    // Lays out the category titles in rows of four
    internal fun initGoodsCategoryTitleValue(currentItem: Int) {
        findViewById<LinearLayout>(R.id.ll_goodsCategoryTitle).removeAllViews()
        // Subtracts 60dp from the screen width and splits the rest in four; a 1080px screen at 3x
        // density gives (1080 - 180) / 4 = 225px per cell.
        val width = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(60F)
        val cellWidth = width / 4
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UScreenUtil.dp2px(40F)
        )
        // Rows are 40dp high and bottom-aligned; a first row is added before the loop so entries 0
        // to 3 go into it.
        var linearInside0 = LinearLayout(this)
        linearInside0.orientation = LinearLayout.HORIZONTAL
        linearInside0.gravity = Gravity.BOTTOM
        linearInside0.layoutParams = params
        findViewById<LinearLayout>(R.id.ll_goodsCategoryTitle).addView(linearInside0)
        for (i in mCatlist.indices) {
            val view = View.inflate(this, R.layout.ecommerce_view_goods_category, null)
            val tvGoodsCategory = view.findViewById<TextView>(R.id.tv_goodsCategory)
            tvGoodsCategory.text = mCatlist[i].cat_name
            tvGoodsCategory.width = cellWidth
            // Only the entry at currentItem is marked selected.
            tvGoodsCategory.isSelected = i == currentItem
            val vPlaceholder = view.findViewById<View>(R.id.v_placeholder)
            linearInside0.addView(view)
            // After every fourth entry (index 3, 7, ...) its spacer view is hidden and a fresh row
            // is started for the following entries; other entries keep their spacer.
            if (i % 4 == 3) {
                vPlaceholder.visibility = View.GONE
                linearInside0 = LinearLayout(this)
                linearInside0.orientation = LinearLayout.HORIZONTAL
                linearInside0.gravity = Gravity.BOTTOM
                linearInside0.layoutParams = params
                findViewById<LinearLayout>(R.id.ll_goodsCategoryTitle).addView(linearInside0)
            } else {
                vPlaceholder.visibility = View.VISIBLE
            }
            tvGoodsCategory.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Captures i, so each cell moves the pager to its own category; onPageSelected
                    // then redraws and closes the grid.
                    findViewById<ViewPager>(R.id.vp_goodsCategory).currentItem = i
                }
            })
        }
    }


    /**
     * Used when categories fail with no cached copy: the content is hidden and the no-network view
     * offers a refresh.
     */
    private fun loadingFailed() {
        findViewById<MNoNetOrDataView>(R.id.view_ac_noNetOrData)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_ac_ecommerceRoot)?.visibility = View.GONE
        findViewById<MNoNetOrDataView>(R.id.view_ac_noNetOrData)?.initNoNetView(
            132F,
            R.mipmap.m_icon_no_net_of_1,
            R.string.m_string_no_weak_des,
            R.string.m_string_refresh_des,
            14F,
            R.color.color_FFFFFF,
            R.drawable.m_shape_corners_14_solid_ff6532,
            object : MNoNetOrDataView.EventListener {
                override fun onEvent() {
                    // Retry hides the error view and restarts initData, which clears mCatlist and
                    // requests the categories again; the content reappears once onSuccess runs.
                    findViewById<MNoNetOrDataView>(R.id.view_ac_noNetOrData).visibility = View.GONE
                    initData(null)
                }
            })
    }
}
