/*
 * Shows article categories as swipeable tabs. initData requests the category list, and onSuccess
 * either builds one InformationItemListFragment page per category with a MagicIndicator title bar
 * bound to the ViewPager, or shows the no-data view when the list is null or empty. A non-empty
 * response's raw JSON is cached in USpUtil under "InformationArticleAssortmentParseObj". Both
 * onFailed overloads reparse that cache to rebuild the same tabs, and show the no-network view
 * when nothing is cached. mOpenUIObj, read in initView, may carry a category id that picks the
 * starting tab once the tabs exist.
 */
package tech.galvirix.information.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
import com.android.baselib.ui.adapter.FragmentAdapter
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.information_activity_information_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.information.R
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.response.InformationArticleAssortmentObj
import tech.galvirix.information.bean.response.InformationArticleAssortmentParseObj
import tech.galvirix.information.ui.fragment.InformationItemListFragment

class InformationListActivity : MBaseKtActivity() {

    /**
     * Filled only from the "M_OBJ" entry of savedInstanceState. On a first launch that bundle is
     * null, so this stays null and no tab is preselected.
     */
    private var mOpenUIObj: OpenUIObj? = null

    override fun onLayoutResID() = R.layout.information_activity_information_list
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        v_informationTitle.setWhetherShowDividerView(false)
        v_informationTitle.setTitle("资讯列表")
        v_informationTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        // The left button closes the screen and the right button does nothing.
        v_informationTitle.setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        // The safe cast gives null instead of throwing when the entry is missing or holds another
        // type.
        mOpenUIObj = savedInstanceState?.getSerializable("M_OBJ") as? OpenUIObj
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ULog.eT("NNNNNN", "initData-------" + savedInstanceState)
        // This activity is passed as the callback, so the parsed
        // InformationArticleAssortmentParseObj arrives in onSuccess, or the request ends in one of
        // the onFailed overloads.
        UNetRequest.getInstance().get(
            InformationApi.apiGetAssortments,
            InformationArticleAssortmentParseObj::class.java, true, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        ULog.eT("NNNNNN", "onSuccess-------" + jsonStr)
        // Content is made visible before the list is checked, so the empty-list branch below has
        // to hide it again.
        view_mnndv_noNetOrData.visibility = View.GONE
        ll_informationRoot.visibility = View.VISIBLE
        // After the visibility reset, results of any other parse type are ignored.
        if (mBaseParseObj is InformationArticleAssortmentParseObj) {
            val data = mBaseParseObj.data
            val list = data?.list

            if (list != null && list.isNotEmpty()) {
                initInformationNavigation(list)
                // The cache is written only for a non-empty list, so an empty response never
                // overwrites a previously cached usable list.
                USpUtil.getInstance().put(
                    "InformationArticleAssortmentParseObj",
                    jsonStr
                )
            } else {
                UScreenUtil.dp2px(200.0f)
                view_mnndv_noNetOrData.visibility = View.VISIBLE
                ll_informationRoot.visibility = View.GONE

                view_mnndv_noNetOrData.initNoDataView(
                    132.0f,
                    R.mipmap.m_icon_no_data_list_of_1,
                    R.string.information_string_no_content
                )
            }
        }
    }

    // 初始化资讯导航
    private fun initInformationNavigation(data: List<InformationArticleAssortmentObj>) {
        //根据类型生成Fragment
        val getInformationFragmentList = {
            val fragmentList = ArrayList<InformationItemListFragment>()
            data.forEach {
                // Each page gets its category's assortmentId under "M_ID". Pages are added in data
                // order, so page i and title i always refer to the same category.
                val fragment = InformationItemListFragment()
                val bundle = Bundle()
                bundle.putString("M_ID", it.assortmentId)
                fragment.arguments = bundle
                fragmentList.add(fragment)
            }
            fragmentList
        }

        //初始化ViewPager信息
        vp_informationItemList.adapter =
            FragmentAdapter(supportFragmentManager, getInformationFragmentList())

        //设置CommonNavigator
        val commonNavigator = CommonNavigator(this)
        // 0.8 is the horizontal fraction of the bar that the selected title is scrolled toward.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the same list as the fragments, so tabs and pages
                // always match one to one.
                return data.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
                simplePagerTitleView.text = data[index].articleAssortmentName
                // The colours are ARGB. Unselected titles use alpha 0x80, about half opaque, and
                // selected titles use 0xFF, fully opaque.
                simplePagerTitleView.normalColor = Color.parseColor("#807A7676")
                simplePagerTitleView.selectedColor =
                    Color.parseColor("#FF2A2928")
                simplePagerTitleView.textSize = 16f

                //设置点击事件
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title only moves the ViewPager; the binding made below then moves
                    // the indicator to follow.
                    vp_informationItemList.currentItem = index
                }

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                //设置滚动导航条
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth whatever the title width.
                // Here that is 20dp wide and 4dp high, with 5dp rounded ends, raised 4dp from the
                // bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UScreenUtil.dp2px(5.0f).toFloat()
                indicator.lineWidth = UScreenUtil.dp2px(20.0f).toFloat()
                indicator.lineHeight = UScreenUtil.dp2px(4.0f).toFloat()
                indicator.yOffset = UScreenUtil.dp2px(4.0f).toFloat()
                indicator.setColors(Color.parseColor("#FFFF6532"))
                return indicator

            }
        }
        // The navigator must be set before bind, because the binding forwards page scroll and
        // selection events to it.
        v_informationNavigation.navigator = commonNavigator

        //设置ViewPager和导航的联动
        ViewPagerHelper.bind(v_informationNavigation, vp_informationItemList)
        val appParams = mOpenUIObj?.appParams
        val id = appParams?.get(OpenUIParametersKey.ID.key)

        // Preselection happens only when an id was passed in through appParams.
        if (!TextUtils.isEmpty(id)) {
            var index = 0
            // The loop does not stop early, so if several categories share the id, the last one
            // wins. With no match the index stays 0, which is the first tab. Example: id "7" with
            // ids ["3","7","9"] selects page 1.
            data.forEachIndexed { i, informationArticleAssortmentObj ->
                if (TextUtils.equals(id, informationArticleAssortmentObj.assortmentId)) {
                    index = i
                }
            }
            vp_informationItemList.setCurrentItem(index)
        }
    }

    /**
     * When the request fails, the tabs are rebuilt from the cached JSON. Any exception while
     * parsing or building is swallowed, which leaves the screen as it was.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        val string = USpUtil.getInstance().getString("InformationArticleAssortmentParseObj")
        try {
            // A missing or empty cache leads straight to the no-network placeholder.
            if (!TextUtils.isEmpty(string)) {
                val informationArticleAssortmentParseObj = UJsonUtil.parseJson2Obj(
                    string,
                    InformationArticleAssortmentParseObj::class.java
                )
                if (informationArticleAssortmentParseObj != null) {
                    // The synthetic views are null-checked here, unlike in onSuccess.
                    if (view_mnndv_noNetOrData != null)
                        view_mnndv_noNetOrData.visibility = View.GONE
                    if (ll_informationRoot != null)
                        ll_informationRoot.visibility = View.VISIBLE
                    val data = informationArticleAssortmentParseObj.data
                    val list = data?.list

                    // A cache only ever holds a non-empty list, so the else branch is reached only
                    // if the stored JSON parses to an empty or null list.
                    if (list != null && list.isNotEmpty()) {
                        initInformationNavigation(list)

                    } else {
                        UScreenUtil.dp2px(200.0f)
                        view_mnndv_noNetOrData.visibility = View.VISIBLE
                        if (ll_informationRoot != null)
                            ll_informationRoot.visibility = View.GONE

                        view_mnndv_noNetOrData.initNoDataView(
                            132.0f,
                            R.mipmap.m_icon_no_data_list_of_1,
                            R.string.information_string_no_content
                        )
                    }
                }
            } else {
                loadingFailed()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This is the same cache fallback as the overload above, for failures reported with the
     * request url and a failure text. Here ll_informationRoot is not made visible before the tabs
     * are built.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        val string =
            USpUtil.getInstance().getString("InformationArticleAssortmentParseObj")
        ULog.e("无网络存储成功======$string")
        try {
            if (!TextUtils.isEmpty(string)) {
                val informationArticleAssortmentParseObj = UJsonUtil.parseJson2Obj(
                    string,
                    InformationArticleAssortmentParseObj::class.java
                )
                // A null parse result changes nothing on screen.
                if (informationArticleAssortmentParseObj != null) {
                    if (view_mnndv_noNetOrData != null)
                        view_mnndv_noNetOrData.visibility = View.GONE

                    val data = informationArticleAssortmentParseObj.data
                    val list = data?.list

                    if (list != null && list.isNotEmpty()) {
                        initInformationNavigation(list)

                    } else {
                        UScreenUtil.dp2px(200.0f)
                        view_mnndv_noNetOrData.visibility = View.VISIBLE
                        if (ll_informationRoot != null)
                            ll_informationRoot.visibility = View.GONE

                        view_mnndv_noNetOrData.initNoDataView(
                            132.0f,
                            R.mipmap.m_icon_no_data_list_of_1,
                            R.string.information_string_no_content
                        )
                    }
                }
            } else {
                loadingFailed()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This is reached only when there is no cached category JSON. It swaps the content area for
     * the no-network placeholder.
     */
    private fun loadingFailed() {
        view_mnndv_noNetOrData.visibility = View.VISIBLE
        ll_informationRoot.visibility = View.GONE

        view_mnndv_noNetOrData.initNoNetView(
            132.0f,
            R.mipmap.m_icon_no_net_of_1,
            R.string.m_string_no_net_des
        )
    }
}
