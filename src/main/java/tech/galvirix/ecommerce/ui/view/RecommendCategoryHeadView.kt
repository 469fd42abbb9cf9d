/*
 * Builds the header of the goods recommendation screen: a banner carousel plus two entries that
 * open EcommerceBargainingListActivity and EcommerceSpellGroupListActivity. requestData only
 * starts the banner request, and its result goes to the caller's UNetInter. initViewData takes the
 * parsed response, then fills and configures the banner. A banner click opens
 * EcommerceGoodsSearchActivity with the item's first keyword. clearBannerHandler lets the host
 * stop the carousel's pending messages.
 */
package tech.galvirix.ecommerce.ui.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.android.baselib.net.UNetRequest
import com.android.baselib.net.inter.UNetInter

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MImgBannerView
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.EcommerceBannerInfoObj
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj
import tech.galvirix.ecommerce.bean.response.EcommerceBannerResponseObj
import tech.galvirix.ecommerce.ui.activity.EcommerceBargainingListActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsSearchActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceSpellGroupListActivity

/**
 *    desc   : 商品推荐界面的头部View -- 带Banner
 */
class RecommendCategoryHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0) : LinearLayout(context, attributeSet, defStyleAttr ?: 0) {

    /**
     * Every later banner call goes through a safe call, so if this lookup finds no view those
     * calls do nothing.
     */
    private var ibkv_recommendCategoryBannerM: MImgBannerView<EcommerceBannerInfoObj>? = null

    init {

        View.inflate(context, R.layout.ecommerce_view_recommendcategory_head, null).apply {
            ibkv_recommendCategoryBannerM = this.findViewById(R.id.ibkv_recommendCategoryBanner)

            this.findViewById<LinearLayout>(R.id.ll_bargain).setOnClickListener {
                context.startActivity(Intent(context,  EcommerceBargainingListActivity::class.java))
            }
            this.findViewById<LinearLayout>(R.id.ll_pintuan).setOnClickListener {
                context.startActivity(Intent(context,  EcommerceSpellGroupListActivity::class.java))
            }
            this@RecommendCategoryHeadView.addView(this)
        }
    }


    /**
     * 请求Banner的数据
     */
    public fun requestData(uNetInter: UNetInter) {
        // Sends a GET to the no-login endpoint with method b2c.goods.getchart, and the reply is
        // parsed as EcommerceBannerResponseObj. The result or failure reaches only uNetInter, and
        // this view is not changed here.
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_NOLOGIN, ECommerceBaseJavaRequestObj("b2c.goods.getchart"),
                EcommerceBannerResponseObj::class.java, false, uNetInter)
    }

    public fun initViewData(mBaseParseObj: MBaseParseObj<*>) {
        // Any other response type is ignored, as is a null data list, so the banner keeps whatever
        // it showed before.
        if(mBaseParseObj is EcommerceBannerResponseObj) {
            val bannerlist = mBaseParseObj.data as ArrayList<EcommerceBannerInfoObj>?
            if (bannerlist != null) {
                // Builds new objects instead of editing the response. src is passed through
                // initImageUrl, and chart_words and chart_src are copied as they are.
                val banner = ArrayList<EcommerceBannerInfoObj>()
                for (i in bannerlist.indices) {
                    EcommerceBannerInfoObj().apply {
                        src = BusinessComponentOperate.getInstance().initImageUrl(bannerlist[i].src)
                        chart_words = bannerlist[i].chart_words
                        chart_src = bannerlist[i].chart_src
                        banner.add(this)
                    }
                }

                // Sets a 5:2 width-to-height ratio with a matching placeholder image, then the
                // items and click listener, then two indicator drawables with sizes 6 and 6. If
                // any call in the chain returns null, the calls after it are skipped.
                ibkv_recommendCategoryBannerM?.initWHPercentage(5, 2, R.mipmap.icon_default_5_2)
                        ?.initImgData(banner, object : MImgBannerView.ImgBannerListener<EcommerceBannerInfoObj> {
                            override fun onItemClickListener(t: EcommerceBannerInfoObj?) {
                                // 以第一个关键词跳转到商品搜索
                                try {
                                    // A null item or null keywords gives null content, and nothing
                                    // opens. An empty keyword collection throws on get(0), and the
                                    // catch only prints the stack trace.
                                    val content = t?.chart_words?.get(0)
                                    if (!TextUtils.isEmpty(content)) {
                                        context.startActivity(Intent(context, EcommerceGoodsSearchActivity::class.java).apply {
                                            putExtra("M_TAG", content)
                                        })
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        })?.initIndicatorView(R.drawable.m_shape_oval_solid_66ffffff, R.drawable.m_shape_oval_solid_ff6d3d, 6, 6)
            }
        }
    }

    /**
     * 清除Banner的轮播
     */
    public fun clearBannerHandler() {
        // Does nothing when the banner view was not found.
        ibkv_recommendCategoryBannerM?.clearMsg()
    }

}
