/*
 * Order center screen with five tabs, each hosting an EShopOrderListFragment created with its own
 * status code. A MagicIndicator CommonNavigator draws the tab titles and a line indicator and is
 * bound to the ViewPager, so taps and swipes stay in step. initData restores the selected tab
 * index from "M_TAG", styles the top bar, then calls initItemFragmentList, which builds the
 * fragments, pager adapter and navigator and finally selects the tab. onCreate registers the
 * WeChat API through WXApiOperate.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UScreenUtil

import kotlinx.android.synthetic.main.eshop_activity_order_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.ui.fragment.EShopOrderListFragment

/**
 * Desc 电商订单列表
 */
class EShopOrderListActivity : EShopBaseActivity() {

    private var itemFragments: ArrayList<EShopOrderListFragment>? = null
    /**
     * Index of the tab selected after setup: 0 unless saved state holds "M_TAG".
     */
    private var mIndicator = 0

    override fun onLayoutResID(): Int { return R.layout.eshop_activity_order_list }

    override fun onResume() { super.onResume()
            setStatusStype(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXApiOperate.register(this,"YOUR_WECHAT_APP_ID")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // On a fresh launch mIndicator stays 0, so the first tab "全部" opens.
        if (savedInstanceState != null) {
            mIndicator = savedInstanceState.getInt("M_TAG", 0)
        }
        //设置头部
        v_orderListJTB.setTitle("订单中心")
        //设置点击事件监听
        v_orderListJTB.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }
            override fun rightOnClick() {}
        })

        //设置样式
        v_orderListJTB.setLeftBtnImage(R.mipmap.icon_return_white)
        v_orderListJTB.setTitleColor(resources.getColor(R.color.color_FFFFFF))
        v_orderListJTB.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)

        //初始化Fragments
        initItemFragmentList()
    }

    /**
     * 初始化订单列表
     */
    private fun initItemFragmentList() {
        itemFragments = ArrayList()
        // Tab order matters: the position picks the status code below and also drives the
        // navigator count and pager pages.
        val titleList = listOf("全部", "待付款", "待发货", "待收货", "待评价")
        for (i in titleList) {
            // indexOf returns the first match, which equals the loop position only because all
            // titles are distinct.
            val indexOf = titleList.indexOf(i)
            when (indexOf) {
                // Tabs 0 to 4 pass "", "1", "2", "4" and "5"; for example, the fourth tab "待收货" at
                // index 3 passes "4", and no tab uses "3".
                0 -> itemFragments?.add(EShopOrderListFragment().newInstance(""))
                1 -> itemFragments?.add(EShopOrderListFragment().newInstance("1"))
                2 -> itemFragments?.add(EShopOrderListFragment().newInstance("2"))
                3 -> itemFragments?.add(EShopOrderListFragment().newInstance("4"))
                4 -> itemFragments?.add(EShopOrderListFragment().newInstance("5"))
            }
        }
        //适配器
        vp_orderList?.adapter =
            FragmentAdapter(supportFragmentManager, itemFragments as List<Fragment>)

        // Adjust mode spreads the titles across the full width instead of scrolling them;
        // scrollPivotX 0.8 sets the pivot the navigator scrolls around.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = true
        val commonNavigatorAdapter: CommonNavigatorAdapter =
            object : CommonNavigatorAdapter() {
                // Taken from titleList, which also built the fragments, so the title count and the
                // page count match.
                override fun getCount(): Int {
                    return titleList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val clipPagerTitleView = SimplePagerTitleView(context)
                    // Style 1 is Typeface.BOLD, so only the selected title is drawn bold.
                    clipPagerTitleView.selectedTypeface = Typeface.defaultFromStyle(1);
                    clipPagerTitleView.text = titleList[index]
                    clipPagerTitleView.normalColor = Color.parseColor("#212121")
                    clipPagerTitleView.selectedColor = Color.parseColor("#FE541A")
                    clipPagerTitleView.textSize = 16f
                    // A tap moves the pager; ViewPagerHelper.bind forwards the pager's scroll and
                    // selection back to the indicator.
                    clipPagerTitleView.setOnClickListener {
                        //切换Item
                        vp_orderList?.currentItem = index
                    }
                    return clipPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY draws the line at the fixed lineWidth of 20dp whatever the
                    // title width.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.roundRadius = UScreenUtil.dp2px(5f).toFloat();
                    indicator.lineWidth = UScreenUtil.dp2px(20f).toFloat();
                    indicator.lineHeight = UScreenUtil.dp2px(4f).toFloat();
                    indicator.yOffset = UScreenUtil.dp2px(4f).toFloat()
                    indicator.setColors(Color.parseColor("#FFFF6532"));
                    return indicator
                }
            }
        commonNavigator.adapter = commonNavigatorAdapter
        //设置标题
        mIndicator_orderList?.navigator = commonNavigator
        // Binding must come after the navigator is set so the indicator has titles to follow.
        ViewPagerHelper.bind(mIndicator_orderList, vp_orderList)
        //选中的Item
        vp_orderList?.currentItem = mIndicator
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1005 is the same request code EShopOrderCancelResultActivity uses when it opens the
        // order detail screen.
        if (requestCode == 1005) {
            if (!itemFragments.isNullOrEmpty()) {
                for (i in itemFragments!!) {
                }
            }
        }
    }
}
