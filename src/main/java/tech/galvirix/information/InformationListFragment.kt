/*
 * Shows article categories as a row of tabs over a pager holding one child list fragment per
 * category. initData requests the categories, and the result comes back through onSuccess or one
 * of two onFailed overloads. A non-empty success builds the tabs and saves the raw JSON in shared
 * preferences. Both failure paths rebuild from that saved JSON when it exists. With no saved JSON
 * they show a no-network placeholder whose refresh button runs initData again.
 */
package tech.galvirix.information

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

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
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.information.api.InformationApi
import tech.galvirix.information.bean.response.InformationArticleAssortmentObj
import tech.galvirix.information.bean.response.InformationArticleAssortmentParseObj
import tech.galvirix.information.ui.fragment.InformationItemListFragment

/**
 * desc : 资讯列表
 *
 */
class InformationListFragment : MBaseKtFragment() {

    override fun onLayoutResID(): Int = R.layout.information_fragment_information_list

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only when the fragment is first created.
        setStatusStype(2)

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Each line looks up the same top bar again. Here its left area and divider are hidden and
        // its title is set.
        requireView().findViewById<JniTopBar>(R.id.v_informationTitle)?.rl_ljtb_left_layout?.visibility = View.GONE
        requireView().findViewById<JniTopBar>(R.id.v_informationTitle)?.setWhetherShowDividerView(false)
        requireView().findViewById<JniTopBar>(R.id.v_informationTitle)?.setTitle("资讯列表")

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Passes this fragment as the callback, so the outcome arrives in onSuccess or one of the
        // onFailed overloads below.
        UNetRequest.getInstance().get(InformationApi.apiGetAssortments, InformationArticleAssortmentParseObj::class.java, true, this)
    }

    /**
     * Before the response is checked, any reply hides the placeholder and shows the content root
     * and top bar. Only an assortment response goes on to build tabs or show the no-data view.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        ULog.eT("NNNNNN", "onSuccess-------$jsonStr")
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.VISIBLE
        requireView().findViewById<JniTopBar>(R.id.v_informationTitle)?.visibility = View.VISIBLE
        if (mBaseParseObj is InformationArticleAssortmentParseObj) {
            val list = mBaseParseObj.data?.list
            if (!list.isNullOrEmpty()) {
                // The JSON is saved only after the list proved non-empty, so an empty reply never
                // overwrites the earlier good copy that onFailed relies on.
                initInformationNavigation(list!!)
                //解析正常才做储存
                USpUtil.getInstance().put("InformationArticleAssortmentParseObj", jsonStr)
            } else {
                UScreenUtil.dp2px(200f)
                // With an empty list the no-data view replaces the content root, while the top bar
                // stays visible.
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.GONE
                requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoDataView(
                    132f, R.mipmap.m_icon_no_data_list_of_1, R.string.information_string_no_content
                )
            }
        }
    }

    /**
     * 初始化顶部导航 和内容
     */
    private fun initInformationNavigation(data: List<InformationArticleAssortmentObj>) {
        // Fragments are created in the same order as data, so pager page i matches tab i. Each
        // child receives its category id under "M_ID".
        val informationItemListFragmentList = arrayListOf<InformationItemListFragment>()
        data.forEach {
            val informationItemListFragment = InformationItemListFragment()
            val bundle = Bundle()
            bundle.putString("M_ID", it.assortmentId)
            informationItemListFragment.arguments = bundle
            informationItemListFragmentList.add(informationItemListFragment)
        }
        requireView().findViewById<ViewPager>(R.id.vp_informationItemList)?.let { viewPager ->
            viewPager.adapter = FragmentAdapter(childFragmentManager, informationItemListFragmentList)
        }
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Must match the pager's page count, since both come from the same list.
            override fun getCount(): Int = data.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // Both states are bold, so selection changes only the color.
                simplePagerTitleView.normalTypeface = Typeface.defaultFromStyle(Typeface.BOLD) //粗体
                simplePagerTitleView.selectedTypeface = Typeface.defaultFromStyle(Typeface.BOLD)

                simplePagerTitleView.text = data[index].articleAssortmentName
                simplePagerTitleView.normalColor = Color.parseColor("#807A7676")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF2A2928")
                simplePagerTitleView.textSize = 16.0f
                // A tap moves the pager. The bind at the end carries pager moves back to the tab
                // strip.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.vp_informationItemList)?.let { viewPager ->
                        viewPager.currentItem = index
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // With MODE_EXACTLY the line keeps the fixed 20dp width below, whatever the title
                // length.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.roundRadius = UScreenUtil.dp2px(5f).toFloat()
                linePagerIndicator.lineWidth = UScreenUtil.dp2px(20f).toFloat()
                linePagerIndicator.lineHeight = UScreenUtil.dp2px(4f).toFloat()
                linePagerIndicator.yOffset = UScreenUtil.dp2px(4f).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FFFF6532"))
                return linePagerIndicator
            }

        }
        requireView().findViewById<MagicIndicator>(R.id.v_informationNavigation)?.let { magicIndicator ->
            magicIndicator.navigator = commonNavigator
        }
        // Keeps the tab strip in step with swipes and page selection in the pager.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.v_informationNavigation), requireView().findViewById<ViewPager>(R.id.vp_informationItemList)
        )
    }

    /**
     * Called when the server answers with a failure. It falls back to the JSON saved by the last
     * non-empty onSuccess.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // This key must stay the same as the one used in onSuccess.
        val string = USpUtil.getInstance().getString("InformationArticleAssortmentParseObj")
        // If parsing or any view access throws, the exception is caught and the screen stays as it
        // was. A null parse result also changes nothing.
        try {
            if (!TextUtils.isEmpty(string)) {
                val parseObj = UJsonUtil.parseJson2Obj(string, InformationArticleAssortmentParseObj::class.java)
                if (parseObj != null) {
                    if (requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData) != null) {
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE

                    }
                    // The content root is shown before the list is checked, and it is hidden again
                    // if the cached list is empty.
                    requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.VISIBLE
                    val list = parseObj?.data?.list
                    if (!list.isNullOrEmpty()) {
                        initInformationNavigation(list!!)
                    } else {
                        UScreenUtil.dp2px(200f)
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.GONE
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(
                            132f, R.mipmap.m_icon_no_data_list_of_1, R.string.information_string_no_content
                        )
                    }
                }
            } else {
                // With nothing cached, the screen falls back to the no-network view.
                loadingFailed()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Called for a request that failed without a parsed response. It uses the same cache fallback,
     * except that it does not itself show the content root or top bar first.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        val string = USpUtil.getInstance().getString("InformationArticleAssortmentParseObj")
        // Logs the raw cached string, which may be empty.
        ULog.e("无网络存储成功======$string")
        try {
            if (!TextUtils.isEmpty(string)) {
                val parseObj = UJsonUtil.parseJson2Obj(string, InformationArticleAssortmentParseObj::class.java)
                if (parseObj != null) {
                    if (requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData) != null) {
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
                    }
                    val list = parseObj?.data?.list
                    if (!list.isNullOrEmpty()) {
                        initInformationNavigation(list!!)
                    } else {
                        UScreenUtil.dp2px(200f)
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.GONE
                        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoDataView(
                            132f, R.mipmap.m_icon_no_data_list_of_1, R.string.information_string_no_content
                        )
                    }
                }
            } else {
                // No saved copy exists, so only the no-network view with a retry button remains.
                loadingFailed()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Hides both the content root and the top bar, leaving the no-network placeholder as the only
     * visible part.
     */
    private fun loadingFailed() {
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.apply { visibility = View.VISIBLE }
        requireView().findViewById<LinearLayout>(R.id.ll_informationRoot)?.visibility = View.GONE
        requireView().findViewById<JniTopBar>(R.id.v_informationTitle)?.visibility = View.GONE
        // Sets up the placeholder's icon, texts, button style and the listener that retries the
        // request.
        requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoNetView(
            132f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_weak_des, R.string.m_string_refresh_des, 14f, R.color.color_FFFFFF, R.drawable.m_shape_corners_14_solid_ff6532, object : MNoNetOrDataView.EventListener {
                override fun onEvent() {
                    requireView().findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.GONE
                    // Passing null reruns the same request. Its outcome goes through the same
                    // callbacks, which decide again what to show.
                    initData(null)
                }
            })
    }
}
