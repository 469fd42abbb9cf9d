/*
 * Shows a two-tab screen that pages between a refund-record list and an after-sale-record list,
 * with a MagicIndicator tab strip above a ViewPager. initView configures the top bar, then
 * initMagicIndicatorView builds the fragments, the pager adapter, the tab titles and the sync
 * between tabs and pager. Only after that does initView pick the starting tab from the "M_TAG"
 * intent extra. initEvent makes the top bar's left button close the activity. The fragment list is
 * shared by the pager adapter and the page-change listener, and its order must match the titles
 * array.
 */
package tech.galvirix.ecommerce.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil

import kotlinx.android.synthetic.main.ecommerce_activity_after_sale.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.ui.fragment.EcommerceAfterSaleListFragment
import tech.galvirix.ecommerce.ui.fragment.EcommerceRefundListFragment

/**
 * 退款/售后页面
 * */
class EcommerceAfterSaleKtActivity : EcommerceKtBaseActivity() {
    /**
     * Page position indexes this list directly: 0 is the refund fragment and 1 is the after-sale
     * fragment.
     */
    private var mFragments:ArrayList<MBaseKtFragment> = arrayListOf()

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_after_sale
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jtb_sfterSaleTitle.setTitle("退款售后")
        jtb_sfterSaleTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_sfterSaleTitle.setWhetherShowDividerView(false)
        // Must run before the currentItem assignment below, since the pager has no adapter or
        // pages until this call sets them up.
        initMagicIndicatorView()

        // Example: an M_TAG of 0 or a missing extra leaves tab 0; 1 selects tab 1; 5 is above 1
        // and is clamped to 1. So positive values never go past the last tab.
        var intExtra = intent.getIntExtra("M_TAG", 0)
        if (intExtra != 0 ){
            var index = 1
            if (intExtra > 1){
                intExtra = index
            }
            vp_afterSaleData.currentItem = intExtra
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        jtb_sfterSaleTitle.setEventInterface(object :JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
    }

    private fun initMagicIndicatorView() {
        mFragments.add(EcommerceRefundListFragment())
        mFragments.add(EcommerceAfterSaleListFragment())
        vp_afterSaleData.adapter = FragmentAdapter(supportFragmentManager, mFragments)

        val titles = arrayOf("退款记录","售后记录")
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.8f

        // Tab count comes from the titles array, so titles and mFragments must stay the same
        // length.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.setNormalTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setSelectedTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = Color.parseColor("#807A7676")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF2A2928")
                simplePagerTitleView.textSize = 16f
                // Tapping a title moves the pager. The reverse direction, where a swipe moves the
                // indicator, comes from the bind call at the end.
                simplePagerTitleView.setOnClickListener { vp_afterSaleData.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Exact mode uses the 20dp lineWidth as a fixed line width instead of sizing the
                // line to the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UScreenUtil.dp2px(5f).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat()
                indicator.yOffset = UScreenUtil.dp2px(4f).toFloat()
                indicator.setColors(Color.parseColor("#FFFF6532"))
                return indicator
            }
        }
        mi_afterSaleTitle.navigator = commonNavigator

        vp_afterSaleData.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Calls onResume by hand on the newly shown fragment, so its resume logic runs on
            // every tab switch and not only when the activity resumes.
            override fun onPageSelected(position: Int) {
                mFragments!![position].onResume()
            }
        })
        // Forwards the pager's scroll and selection events to the indicator, so the line follows
        // swipes.
        ViewPagerHelper.bind(mi_afterSaleTitle, vp_afterSaleData)
    }

}
