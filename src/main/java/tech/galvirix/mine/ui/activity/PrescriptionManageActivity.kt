/*
 * Shows the user's prescriptions as a swipeable pager with a tab strip above it. onLayoutView
 * inflates the binding, and initView and initEvent both use it, so onLayoutView must run first.
 * initView sets up the title bar and then builds three fragments with matching tab titles. The tab
 * strip and the pager are linked in both directions, so tapping a title and swiping a page keep
 * them in step. initEvent makes the bar's left button close the screen.
 */
package tech.galvirix.mine.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil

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
import tech.galvirix.mine.databinding.ActivityPrescriptionManageBinding
import tech.galvirix.mine.ui.fragment.PrescriptionFragment

/**
 * 我的处方: the user's prescriptions in three tabs, one PrescriptionFragment each
 * ("wait" pending review, "have" approved, "other" the rest).
 */
class PrescriptionManageActivity : MBaseKtActivity() {

    /**
     * This is set only in onLayoutView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPrescriptionManageBinding

    override fun onLayoutView(): View {
        binding = ActivityPrescriptionManageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.jtbPrescriptionTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        binding.jtbPrescriptionTitle.setTitle("我的处方")
        initMagicIndicatorView()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        binding.jtbPrescriptionTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
    }

    private fun initMagicIndicatorView() {
        // Pages and titles match by index.
        val types = arrayOf("wait", "have", "other")
        val titles = arrayOf("待审核", "已通过", "其他")
        val list = ArrayList<PrescriptionFragment>()
        for (type in types) {
            val fragment = PrescriptionFragment()
            val bundle = Bundle()
            // Each fragment receives its type under the key "prescription", so the fragment at
            // index 0 gets "wait", and so on.
            bundle.putString("prescription", type)
            fragment.arguments = bundle
            list.add(fragment)
        }
        // The pager's page order is the order of the list, which follows types, so page i belongs
        // to titles[i].
        binding.vpPrescription.adapter = FragmentAdapter(supportFragmentManager, list)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, not types, so both arrays must keep the same
            // length. Otherwise a tab would point at a missing page or a page would have no tab.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleView.text = titles[index]
                // The first byte of each colour string is alpha, so unselected titles are drawn at
                // about half opacity, while the selected one is opaque.
                titleView.setNormalColor(Color.parseColor("#807A7676"))
                titleView.setSelectedColor(Color.parseColor("#FF2A2928"))
                titleView.textSize = 16f
                // A tap moves the pager; the reverse direction, from swipe to indicator, comes
                // from ViewPagerHelper.bind below.
                titleView.setOnClickListener { binding.vpPrescription.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (20 dp) instead of stretching it to the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dp2px turns density-independent sizes into pixels, so the line keeps the same
                // physical size on every screen density.
                indicator.roundRadius = UScreenUtil.dp2px(5f).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat()
                indicator.yOffset = UScreenUtil.dp2px(4f).toFloat()
                indicator.setColors(Color.parseColor("#FFFF6532"))
                return indicator
            }
        }
        binding.miPrescription.navigator = commonNavigator
        // This binding forwards the pager's scroll and selection events to the indicator, so
        // swiping animates the underline.
        ViewPagerHelper.bind(binding.miPrescription, binding.vpPrescription)
    }
}
