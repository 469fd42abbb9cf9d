/*
 * Shows a two-page ViewPager of diet and sport fragments, with a MagicIndicator tab strip bound to
 * it, under a JniTopBar whose left button acts as back. initView sets up the bar and then builds
 * the fragments, pager adapter, tab navigator and page listener, while initEvent wires the bar's
 * clicks. Back handling reads a nullable flag restored from the saved-state bundle; when it is
 * true, back starts another activity by class name instead of running the default back behaviour.
 * The pager adapter and the page listener share mFragments, so list indexes are page positions.
 */
package tech.galvirix.health

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.ui.fragment.HealthyDataBaseFragment
import tech.galvirix.health.ui.fragment.HealthyDietFragment
import tech.galvirix.health.ui.fragment.HealthySportFragment

class HealthManagerActivity : MBaseKtActivity() {
    /**
     * Assigned in initView from the "M_TAG" key of the saved-state bundle; only an exact true
     * changes back behaviour.
     */
    var mIsJumpToBoTuActivity: Boolean? = false   // 返回时是否跳转到BoTuActivity
    /**
     * The pages in display order: FragmentAdapter receives this list and onPageSelected indexes
     * it, so pager position n is always mFragments[n].
     */
    private var mFragments = ArrayList<HealthyDataBaseFragment>()
    override fun onLayoutResID(): Int {
        return R.layout.activity_health_manager
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // On a first launch savedInstanceState is null, so the safe call stores null here rather
        // than false; onBackPressed treats null as false.
        mIsJumpToBoTuActivity = savedInstanceState?.getBoolean("M_TAG",false)
        findViewById<JniTopBar>(R.id.jtb_healthyManagerTitle).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.jtb_healthyManagerTitle).setTitle("健康管理")
        findViewById<JniTopBar>(R.id.jtb_healthyManagerTitle).setWhetherShowDividerView(false)
        initMagicIndicatorView()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The left button calls onBackPressed, so the bar button and system back go through the
        // same flag check; the right button does nothing.
        findViewById<JniTopBar>(R.id.jtb_healthyManagerTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                onBackPressed()
            }

            override fun rightOnClick() {
            }

        })
    }

    override fun onBackPressed() {
        // The flag is nullable, so it is compared with true: null and false both fall through to
        // super. When it is true, the router starts the named activity, and this code neither
        // calls super nor finishes this activity.
        if(mIsJumpToBoTuActivity == true){
            URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity",this@HealthManagerActivity)
        }else{
            super.onBackPressed()
        }

    }

    private fun initMagicIndicatorView() {
        // Order must match the titles in tabTitles: index 0 is the diet page and index 1 is the sport
        // page.
        mFragments.add(HealthyDietFragment())
        mFragments.add(HealthySportFragment())
        // Set only after both fragments are added, so the adapter sees both pages.
        findViewById<ViewPager>(R.id.vp_healthyListData).adapter = FragmentAdapter(supportFragmentManager, mFragments)
        // getCount returns this array's size, so it must stay the same length as mFragments for
        // each tab to have a page.
        val tabTitles = arrayOf("饮食", "运动")
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // Both states use the same bold typeface, so selecting a tab changes only its
                // colour.
                simplePagerTitleView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.normalColor = Color.parseColor("#807A7676");
                simplePagerTitleView.selectedColor = Color.parseColor("#FF2A2928");
                simplePagerTitleView.textSize = 16f;
                // A tab click selects the page at the same index, and the binding set up at the
                // end of this method moves the indicator.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.vp_healthyListData).setCurrentItem(index)
                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context);
                // In MODE_EXACTLY the line has the fixed lineWidth set below instead of matching
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY;
                // dp2px returns pixels as an Int, but the indicator properties take Float values,
                // hence toFloat.
                indicator.roundRadius = UScreenUtil.dp2px(5f).toFloat();
                indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat();
                indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat();
                indicator.yOffset = UScreenUtil.dp2px(4f).toFloat();
                indicator.setColors(Color.parseColor("#FFFF6532"));
                return indicator;
            }

        }
        findViewById<MagicIndicator>(R.id.mi_healthyListTitle).navigator = commonNavigator

        findViewById<ViewPager>(R.id.vp_healthyListData).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Runs the selected fragment's onResume by hand on every page change, so its
                // refresh logic runs again on each tab switch as well as through the normal
                // lifecycle.
                mFragments[position].onResume()
            }
        })
        // Forwards the pager's scroll and selection events to the indicator, so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.mi_healthyListTitle), findViewById<ViewPager>(R.id.vp_healthyListData))
    }

}
