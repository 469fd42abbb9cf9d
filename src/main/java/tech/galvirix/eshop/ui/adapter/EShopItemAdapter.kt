/*
 * Binds product search results into either a grid or a list layout, chosen once when the adapter
 * is constructed. convert builds a price from one of two sources. For seckill items it formats a
 * digits-only costPrice with its last two digits as the fraction; for other items it splits price
 * on the dot. initGoodsPrice then renders the price as HTML. convert also marks seckill titles
 * with an icon, caps the sales count, loads the first image with rounded corners, and routes taps
 * to the details screen.
 */
package tech.galvirix.eshop.ui.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.EShopSearchGoodsObj
import tech.galvirix.eshop.enums.EShopGoodsListUIStyle
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.util.CornerTransform

/**
 * @Description: 商品item适配器
 */
class EShopItemAdapter : RCSingleAdapter<EShopSearchGoodsObj, EShopItemHolder> {

    // 在构造方法是设置当前样式样式
    var uiStyle: EShopGoodsListUIStyle

    /**
     * The style picks the layout resource passed to super. The same style also drives the post-fee
     * visibility in convert, so it must not change after construction.
     */
    constructor(
        itemDatas: ArrayList<EShopSearchGoodsObj>,
        uiStyle: EShopGoodsListUIStyle = EShopGoodsListUIStyle.GRID
    ) : super(
        if (uiStyle == EShopGoodsListUIStyle.GRID) R.layout.eshop_adapter_goods_item_for_grid else R.layout.eshop_adapter_goods_item_for_list,
        itemDatas
    ) {
        // 在构造方法是设置当前样式样式
        this.uiStyle = uiStyle
    }

    override fun convert(holder: EShopItemHolder?, item: EShopSearchGoodsObj?) {
        super.convert(holder, item)

        // costPrice is treated as digits with the last two being the fraction. For example,
        // "12345" becomes "123.45", "7" becomes "0.07", "45" becomes "0.45", and "" becomes
        // "0.00".
        val goodsPrice = if (item?.seckillCode == 1) {
            var priceStr: String
            when (item.costPrice.length) {
                0 -> priceStr = "0.00"
                1 -> priceStr = "0.0" + item.costPrice
                2 -> priceStr = "0." + item.costPrice
                else ->
                    priceStr = item.costPrice
                        .substring(0, item.costPrice.length - 2) +
                        "." + item.costPrice.substring(item.costPrice.length - 2, item.costPrice.length)
            }
            // Splitting on the dot yields [integer, fraction], which initGoodsPrice expects.
            priceStr.split(".")
        } else {
            item?.price?.split(".")
        }

        holder?.tv_goodsName?.setText(item?.title ?: "")
        // This has to run after the title is set, because the span rebuilds from view.text and
        // puts the icon in front of it.
        if (item?.seckillCode == 1) {
            holder?.tv_goodsName?.let {
                setTextViewDrawableSpanLeft(R.mipmap.module_shop_seck_icon, it)
            }
        }
        initGoodsPrice(holder?.tv_price, goodsPrice, item?.isItem ?: "")
        // Counts above 99999 are shown as "99999+". A null count is shown as 0.
        holder?.tv_salesVolume?.text =
            if ((item?.salesVolume ?: 0) > 99999) "已售 99999+" else "已售 ${item?.salesVolume?.toString() ?: "0"}"

        holder?.tv_seller?.text = item?.seller ?: ""
        holder?.tv_cityName?.text = item?.cityName ?: ""
        // When postFeeCode is 3 the tag is removed. GONE collapses it in the grid, while INVISIBLE
        // keeps its space so list rows stay aligned.
        holder?.tv_postFee?.visibility = if (item?.postFeeCode == 3) {
            if (uiStyle == EShopGoodsListUIStyle.GRID) {
                // 宫格视图 隐藏
                View.GONE
            } else {
                // 列表视图 隐藏但保留占位
                View.INVISIBLE
            }
        } else {
            View.VISIBLE
        }



        holder?.ll_itemRootView?.setOnClickListener {
            item?.let {
                if (!it.imageList.isNullOrEmpty()) {
                    it.imageList?.get(0)?.url
                }
            }

            // A null seckillGoodsId reaches the activity as the string "null", because Kotlin's
            // nullable toString returns that text.
            gotoDetails(item?.goodsId ?: "", item?.seckillGoodsId.toString(), item?.seckillCode ?: 0)
        }
        if (item?.imageList?.isNotEmpty() == true){
            Glide.with(mContext).load(item.imageList?.get(0)?.url).apply(RequestOptions().transform(CornerTransform(mContext,10.0f))).placeholder(R.mipmap.icon_default_1_1).into(holder?.iv_goodsImg!!)
        } else {
            // Clearing any pending Glide request stops a recycled row from later receiving another
            // item's image.
            holder?.iv_goodsImg?.let {
                Glide.with(mContext).clear(it)
                it.setImageResource(R.mipmap.icon_default_1_1)
            }
        }

    }

    /**
     * 跳到页面
     *
     * @param goodsId
     * @param type
     */
    private fun gotoDetails(goodsId: String, seckillId: String, type: Int) {
        EShopDetailsOptActivity.startActivity(
            mContext, goodsId, seckillId, type
        )
    }







    /**
     * With one part the price is shown as the integer alone. With two parts, a one-digit fraction
     * is padded, so ["12","5"] shows as 12.50. Any isItem other than "0" appends the 起 suffix. A
     * null or empty list clears the text.
     */
    private fun initGoodsPrice(tv_price: TextView?, goodsPrice: List<String>?, isItem: String) {
        // 配置是否显示 起价前缀
        goodsPrice?.let {
            if (it.isEmpty()) {
                tv_price?.text = ""
            } else if (it.size == 1) {
                tv_price?.text = Html.fromHtml("<font><b>¥ <big>${it[0]}</big></b> ${if ("0" != isItem) "起</font>" else ""}")
            } else if (it.size == 2) {
                val itemPrice2F = if (it[1].length == 1) it[1] + "0" else it[1]
                tv_price?.text = Html.fromHtml("<font><b>¥ <big>${it[0]}</big>.$itemPrice2F</b> ${if ("0" != isItem) "起</font>" else ""}")
            }
        } ?: (tv_price?.setText(""))

    }

    /**
     * Prepends the image resource and two spaces in front of the current text, and applies the
     * result to the view.
     */
    private fun setTextViewDrawableSpanLeft(res: Int, view: TextView) {
        SpanUtils.with(view)
            .appendImage(res, 3)
            .append("  ")
            .append(view.text)
            .create()
    }
}
