/*
 * Two-tab switcher that pairs a MagicIndicator title bar with a ViewPager hosting a
 * HealthyGoldFragment and a FootGoldFragment. The constructor only inflates the layout and finds
 * the two views. Pages and tabs exist only after the host calls initView with a FragmentManager.
 * initView fills the fragment list and sets the pager adapter. initGoldView then builds the
 * CommonNavigator, whose tab count comes from titleList, and binds it to the pager so swipes and
 * tab taps stay in step. titleList order must match the fragment order, since tab index i selects
 * pager page i.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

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

import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.fragment.FootGoldFragment
import tech.galvirix.businesscomponent.fragment.HealthyGoldFragment

/**
 * 描述：健康夺金、步行夺金切换视图
 */
class GoldOnFootView : LinearLayout {

    //顶部导航名称数组
    internal val titleList = arrayListOf("健康夺金","步行夺金")
    //展示的Fragment数组
    private var fragments: ArrayList<MBaseKtFragment> = ArrayList()
    //顶部导航
    private val commonNavigator : CommonNavigator

    //顶部导航的MagicIndicator
    private lateinit var mi_healthyGoldTitle : MagicIndicator
    //顶部导航对应展示Fragment的ViewPager
    internal lateinit var vp_healthyGoldData: ViewPager

    // 确定好对应的父类的构造函数
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    /**
     * The shorter constructors end here. commonNavigator is a val with no initializer, so it must
     * be assigned in this body.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        //顶部导航视图的初始化
        commonNavigator = CommonNavigator(context)

        // Inflated without a parent and then attached through addView below.
        var viewLayout = View.inflate(context, R.layout.view_gold_foot, null)
        mi_healthyGoldTitle = viewLayout.findViewById(R.id.mi_healthyGoldTitle)
        //获取view_gold_foot里面的ViewPager
        vp_healthyGoldData = viewLayout.findViewById(R.id.vp_healthyGoldData)

        //将view_gold_foot添加进去
        addView(viewLayout)
    }

    //1.初始化这个类的Fragment,再初始化顶部导航
    fun initView(fragmentManager: FragmentManager) {
        //清空fragments
        fragments.clear()

        //把两部的Fragment添加进fragments
        fragments.add(HealthyGoldFragment())
        // Order matters: index 0 is the healthy tab and index 1 the walking tab, matching
        // titleList.
        fragments.add(FootGoldFragment())

        // Each call creates new fragment instances and a new adapter, and FragmentAdapter serves
        // pages from the fragments list through the host's FragmentManager.
        vp_healthyGoldData.adapter = FragmentAdapter(fragmentManager, fragments)

        // Runs on every initView call, so the navigator gets a new adapter and the pager is bound
        // again.
        initGoldView()

    }

    private fun initGoldView() {
        //其他常用属性
        commonNavigator?.isAdjustMode = true
        // Adjust mode makes the two titles share the navigator's width rather than scroll.
        // scrollPivotX sets where a selected tab settles when scrolling applies.
        commonNavigator?.scrollPivotX = 0.8f
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows titleList, so both titles are always shown.
                return titleList.size
            }

            //数据标题
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {


                val titleView = SimplePagerTitleView(context)
                titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleView?.text = titleList[index]
                titleView?.normalColor = Color.parseColor("#7A7676")
                titleView?.selectedColor = Color.parseColor("#2A2928")
                titleView?.textSize = 16f
                // Tapping title i moves the pager to page i, which shows fragment i.
                titleView?.setOnClickListener {
                    vp_healthyGoldData?.currentItem = index
                }
                return titleView
            }

            //标题指标器(下划线)
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth rather than matching the
                // title width.
                indicator?.mode = LinePagerIndicator.MODE_EXACTLY
                // The dp sizes are converted to pixels so the underline keeps the same physical
                // size on every screen: 20dp wide, 4dp tall, 5dp corner radius and lifted 4dp by
                // yOffset.
                indicator?.roundRadius = UScreenUtil.dp2px(5f).toFloat() //圆角
                indicator?.lineWidth = UScreenUtil.dp2px(20f).toFloat()   //宽
                indicator?.lineHeight = UScreenUtil.dp2px(4f).toFloat()   //高
                indicator?.yOffset = UScreenUtil.dp2px(4f).toFloat()      //y坐标的距离
                indicator?.setColors(Color.parseColor("#FF6532"))
                return indicator
            }

        }
        // The navigator is attached before binding, so the bound pager drives a title bar that
        // already has its tabs.
        mi_healthyGoldTitle.navigator = commonNavigator
        //将ViewPager和MagicIndicator进行绑定,达到联动的效果
        ViewPagerHelper.bind(mi_healthyGoldTitle, vp_healthyGoldData)
    }


}
