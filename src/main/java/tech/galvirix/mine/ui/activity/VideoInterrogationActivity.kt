/*
 * Hosts a two-page ViewPager of InterrogationFragment instances under a MagicIndicator tab strip.
 * initView sets up the top bar and then builds the pager and navigator, and initEvent makes the
 * back button finish the activity. Tab titles in initMagicIndicatorView and argument strings in
 * initFragmentList are matched by position: index 0 is the "rapid" page and index 1 is the
 * "doctor" page. The two arrays must therefore stay the same length and order.
 * ViewPagerHelper.bind keeps the indicator in step with swipes, and title clicks move the pager.
 */
package tech.galvirix.mine.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle

import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil

import kotlinx.android.synthetic.main.activity_video_interrogation.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.ui.fragment.InterrogationFragment

class VideoInterrogationActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int = R.layout.activity_video_interrogation

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jtb_videoInterrogationTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_videoInterrogationTitle.setTitle("视话咨询")
        initMagicIndicatorView()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_videoInterrogationTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })
    }


    /**
     * 设置 顶部magicIndicatorView
     *
     */
    private fun initMagicIndicatorView() {
        val list = initFragmentList()
        val titles = arrayOf("快速咨询", "指定医生咨询")
        vp_videoInterrogation.adapter = FragmentAdapter(supportFragmentManager, list)
        var commonNavigator = CommonNavigator(this)
        // scrollPivotX sets how far across the strip the navigator scrolls the selected title when
        // the titles overflow the width.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from titles, not from the fragment list, so both must hold
                // two entries.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // Both typefaces are bold, so selection shows only through colour; the 0x80 alpha
                // in the normal colour leaves unselected titles half transparent.
                simplePagerTitleView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setNormalColor(Color.parseColor("#807A7676"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF2A2928"))
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener {
                    // A title click sets the pager page, and the indicator then follows through
                    // the bind call below.
                    vp_videoInterrogation.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 20dp lineWidth instead of the title
                // width, and passing every size through dp2px keeps the line the same physical
                // size across screen densities.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UScreenUtil.dp2px(5f).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat()
                indicator.yOffset = UScreenUtil.dp2px(4f).toFloat()
                indicator.setColors(Color.parseColor("#FFFF6532"))
                return indicator
            }

        }
        mi_videoInterrogation.setNavigator(commonNavigator)
        // Forwards the pager's scroll and page-selection events to the indicator, so swiping moves
        // the underline and the highlighted title.
        ViewPagerHelper.bind(mi_videoInterrogation, vp_videoInterrogation)
    }

    /**
     * Each fragment gets its mode under the "interrogation" key, and each one gets its own new
     * Bundle so their arguments stay separate.
     */
    private fun initFragmentList(): ArrayList<InterrogationFragment> {
        val titles = arrayOf("rapid", "doctor")
        val list = ArrayList<InterrogationFragment>()
        for (i in titles.indices) {
            val type = titles[i]
            val bundle = Bundle()
            val fragment = InterrogationFragment()
            bundle.putString("interrogation", type)
            fragment.arguments = bundle
            list.add(fragment)
        }
        return list
    }
}
