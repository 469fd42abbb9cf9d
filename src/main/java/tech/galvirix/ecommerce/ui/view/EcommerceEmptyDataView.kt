/*
 * Shows recommended goods as a two-column grid inside a LinearLayout, with the data fetched over
 * the network. The caller starts the fetch with requestData, then passes the parsed response to
 * responseData, which rebuilds the grid. The view does not connect these two steps itself.
 * initRecommendDataView inflates one item per entry and hides the recommendation section when
 * there is nothing to show. Tapping an item opens a detail screen through the router, passing that
 * item's goods and product ids.
 */
package tech.galvirix.ecommerce.ui.view

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendObj
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendResponseObj
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R

class EcommerceEmptyDataView : LinearLayout {
    /**
     * Side length of each square goods image: screen width minus 41dp of margins and gap, halved
     * with integer division. For example, a 1080px screen at 3x density gives (1080 - 123) / 2 =
     * 478px.
     */
    private val mGoodsImageWH = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(41f)) / 2
    private val mEndMargin = UScreenUtil.dp2px(13f)

    var mContext: Context? = null

    var ll_recommendedData: LinearLayout? = null
    var ll_dataRootView: LinearLayout? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mContext = context
        val rootView = View.inflate(context, R.layout.ecommerce_view_empty_data, null)
        ll_recommendedData = rootView.findViewById(R.id.ll_recommendedData)
        ll_dataRootView = rootView.findViewById(R.id.ll_dataRootView)
        addView(rootView)
    }

    /**
     * Sends a GET with an empty parameter object and parses the result as
     * DrugsRecommendResponseObj. The result goes to uNetInter, not to this view.
     */
    fun requestData(uNetInter: UNetInter) {
        UNetRequest.getInstance().get(BusinessComponentApi.API_HEALTHY_RECOMEND, MBaseJavaParamsObj(), DrugsRecommendResponseObj::class.java, false, uNetInter)
    }

    fun responseData(mBaseParseObj: MBaseParseObj<*>) {
        // Any other response type is ignored and the current content stays as it is.
        if (mBaseParseObj is DrugsRecommendResponseObj) {
            initRecommendDataView(mBaseParseObj.data as ArrayList<DrugsRecommendObj>?)
        }
    }

    private fun initRecommendDataView(recommendDataList: ArrayList<DrugsRecommendObj>?) {
        // Clearing first means repeated responses replace the rows instead of adding to them.
        ll_dataRootView?.removeAllViews()

        if (recommendDataList != null && recommendDataList.isNotEmpty()) {
            ll_recommendedData?.visibility = View.VISIBLE

            // Items are laid out two per horizontal row
            var eachLineLayout: LinearLayout? = null
            for (index in recommendDataList.indices) {
                val lineItem = View.inflate(mContext, R.layout.ecommerce_view_recommend_good, null)
                val rootLayout = lineItem.findViewById<LinearLayout>(R.id.ll_rootView)
                val goodsImageView = lineItem.findViewById<UImageView>(R.id.uiv_goodsImage)
                val goodsDesTv = lineItem.findViewById<TextView>(R.id.tv_goodsDes)
                val priceTv = lineItem.findViewById<TextView>(R.id.tv_price)
                val mktpriceTv = lineItem.findViewById<TextView>(R.id.tv_mktprice)
                // An even index starts a new horizontal row, and that item gets the end margin as
                // the gap between columns. The following odd item joins the same row, so five
                // items fill rows of 2, 2 and 1.
                if (index % 2 == 0) {
                    (rootLayout.layoutParams as LinearLayout.LayoutParams).marginEnd = mEndMargin

                    val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    eachLineLayout = LinearLayout(mContext)
                    eachLineLayout.orientation = LinearLayout.HORIZONTAL
                    eachLineLayout.layoutParams = linearLayoutParams

                    this.ll_dataRootView?.addView(eachLineLayout)
                }

                val recommendDataObj = recommendDataList[index]
                goodsDesTv?.text = recommendDataObj.name
                // Splitting at the dot lets the integer part be drawn larger: "12.50" shows a big
                // "12" followed by ".50". A price with no dot leaves the fraction empty, so "12"
                // shows as "12.".
                val priceList = recommendDataObj.price?.split(".")
                // The fromHtml overload that takes flags exists only from API 24, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    priceTv?.text = Html.fromHtml("<font><big>${priceList?.get(0)
                            ?: ""}</big>.${priceList?.getOrNull(1) ?: ""}</font>", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    priceTv?.text = Html.fromHtml("<font><big>${priceList?.get(0)
                            ?: ""}</big>.${priceList?.getOrNull(1) ?: ""}</font>")
                }

                mktpriceTv?.text = TextUtils.concat("¥", recommendDataObj.mktprice)
                // The flag is combined with the existing paint flags so the market price is struck
                // through without losing other flags.
                mktpriceTv?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                UImage.getInstance().load(mContext,
                        BusinessComponentOperate.getInstance().initImageUrl(recommendDataObj.src),
                        R.mipmap.icon_default_1_1, goodsImageView)
                // Both dimensions are set to the same value, which keeps every goods image square
                // at the computed size.
                val goodsImageParams = goodsImageView?.layoutParams
                goodsImageParams?.width = mGoodsImageWH
                goodsImageParams?.height = mGoodsImageWH

                rootLayout.setOnClickListener {
                    val startBundle = Bundle()
                    startBundle.putString("M_ID", recommendDataObj.goods_id)
                    startBundle.putString("M_IDS", recommendDataObj.product_id)
                    // mContext is assigned in the constructor, so the non-null assertion holds for
                    // views built through it. The router resolves the detail activity by its class
                    // name.
                    URouterOperate.getInstance().startActivity(startBundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext!!)
                }

                // eachLineLayout is the row created at the most recent even index.
                eachLineLayout?.addView(lineItem)
            }
        } else {
            // With a null or empty list, the whole recommendation section is hidden.
            ll_recommendedData?.visibility = View.GONE
        }
    }
}
