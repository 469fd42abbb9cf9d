/*
 * Binds each similar-goods record into one eshop_item_goods_detail_more row, filling the photo,
 * price, sales count, shipping label, store name and title. convert runs once per row as the list
 * scrolls. It hands the shipping label to initLabel, which rebuilds the flow layout, and a flagged
 * title to setDrawableInTxt, which puts the seckill icon in front of the text. The Context kept by
 * the second constructor is used for image loading, label inflation and the icon drawable; the
 * layout-id constructor leaves it null.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.MoreGoodsItemObj
import tech.galvirix.eshop.ui.view.EShopCustomFlowLayout

/**
 * 选择相似商品 adapter
 */
class EShopGoodsDetailMoreAdapter : BaseQuickAdapter<MoreGoodsItemObj, RCViewHolder> {
    /**
     * Only the second constructor sets this, so rows built through the layout-id constructor load
     * images and inflate labels with a null context.
     */
    private var context: Context? = null

    constructor(layoutId: Int, data: MutableList<MoreGoodsItemObj>?) : super(layoutId, data)

    private var isSeckill = false
    private var dataList : ArrayList<MoreGoodsItemObj> = arrayListOf()

    /**
     * Fixes the row layout to eshop_item_goods_detail_more and keeps the caller's list reference
     * in dataList.
     */
    constructor(context: Context?, data: ArrayList<MoreGoodsItemObj>?) :this(R.layout.eshop_item_goods_detail_more,data){
        this.context = context
        dataList = data!!
    }

    override fun convert(helper: RCViewHolder?, item: MoreGoodsItemObj?) {
        helper?.adapterPosition
        val ivGoodPhoto = helper?.getView<ImageView>(R.id.iv_goodPhoto)
        val eflFlowSize = helper?.getView<EShopCustomFlowLayout>(R.id.efl_flowSize)
        val tvGoodName = helper?.getView<TextView>(R.id.tv_goodName)
        val tvMoneyElement = helper?.getView<TextView>(R.id.tv_moneyElement)
        val tvHorn = helper?.getView<TextView>(R.id.tv_horn)
        val tvSale = helper?.getView<TextView>(R.id.tv_sale)
        val tvStoreName = helper?.getView<TextView>(R.id.tv_storeName)

        val tvMoneyEnd = helper?.getView<TextView>(R.id.tv_moneyEnd)

        if (item?.imageList?.size!! > 0) {
            // Every image URL is passed to UImage for the same ImageView in turn, so the row shows
            // a single photo slot.
            for (imageList in item.imageList) {
                UImage.getInstance().load(context, imageList.url, R.mipmap.icon_default_1_1, ivGoodPhoto)
            }
        }
        if (!TextUtils.isEmpty(item.price)) {
            // Splits the price at the dot into whole and fractional text, so "12.50" shows as "12"
            // and "50", while a price without a dot, such as "12", falls to the else branch and
            // shows "12" with "00".
            val price = item.price.split(".")
            if (price.size > 1) {
                tvMoneyElement?.text = price.get(0)
                tvHorn?.text = price.get(1)
            } else {
                tvMoneyElement?.text = item.price
                tvHorn?.text = "00"
            }
        } else {
            tvMoneyElement?.text = ""
            tvHorn?.text = ""
        }
        if (!TextUtils.isEmpty(item.salesVolume)) {
            // The count is parsed as an integer and capped for display: "123456" shows "99999+",
            // "120" shows as is, and an empty value shows "0".
            if (item.salesVolume.toInt() >= 99999) {
                tvSale?.text = "99999+"
            } else {
                tvSale?.text = item.salesVolume
            }
        } else {
            tvSale?.text = "0"
        }

        if (!TextUtils.isEmpty(item.postFeeCode)){
            val list = arrayListOf<String>()
            // Codes 1 and 2 both produce the single "包邮" (free shipping) label. Any other code
            // leaves the list empty, so initLabel only clears the flow layout.
            when(item.postFeeCode.toInt()){
                1->{
                    list.add("包邮")
                }
                2->{
                    list.add("包邮")
                }
                else->{

                }
            }
            initLabel(context,eflFlowSize,list)
        } else {
            eflFlowSize?.removeAllViews()
        }

        if (!TextUtils.isEmpty(item.isItem.toString())){
            // The extra price-suffix view tvMoneyEnd is shown only when isItem is above 1, for
            // example 2 but not 1.
            if (item.isItem > 1)
                tvMoneyEnd?.visibility = View.VISIBLE
            else
                tvMoneyEnd?.visibility = View.GONE
        }

        tvStoreName?.text = item.seller
        // seckillCode is compared as the string "1"; any other value, including null, gets plain
        // title text.
        if (TextUtils.equals( item.seckillCode,"1")){
            setDrawableInTxt(context,tvGoodName,item.title,R.mipmap.eshop_icon_seckill)
        }else{
            tvGoodName?.text = item.title
        }
    }


    private fun initLabel(
            context: Context?,
            ecfCoupons: EShopCustomFlowLayout?,
            labelList: ArrayList<String>?
    ) {
        // Rows are recycled, so labels from the previous item are removed before the new ones are
        // added.
        ecfCoupons?.removeAllViews()
        for (index in labelList?.indices!!) {
            // 循环创建布局
            val view =
                    LayoutInflater.from(context).inflate(R.layout.eshop_view_flowlayot_more_label, ecfCoupons, false)
            // 寻找到子控件
            val tvFlowName = view.findViewById<TextView>(R.id.tv_flowName)
            // 设置数据
            if (!TextUtils.isEmpty(labelList[index]))
                // An empty label string leaves the inflated text view with its layout default
                // text.
                tvFlowName.text = labelList[index]
            ecfCoupons?.addView(view)// 将自定义的布局添加到流布局中
        }
    }

    /**
     * 在textview文字前插入图片
     *
     * @param context 上下文
     * @param tv textview
     * @param str str
     * @param drawable 资源
     * @param gravity ImageSpan 的对齐方式
     */
    private fun setDrawableInTxt(context: Context?, tv: TextView?, str: String?, drawable:Int, gravity:Int = 0) {
        // The four-character placeholder "logo" exists only to carry the ImageSpan, whose range
        // 0..4 covers it exactly, so the icon replaces the whole word.
        val ss = SpannableString("logo")
        val d = ContextCompat.getDrawable(context!!, drawable)
        if (d != null) {
            // ImageSpan draws nothing without bounds, so the drawable is sized to its intrinsic
            // width and height.
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        }
        // The default gravity 0 is ImageSpan's ALIGN_BOTTOM.
        ss.setSpan(ImageSpan(d!!,gravity), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The text is cleared first, so the result is always icon, space, title, and nothing from
        // an earlier bind is left in front.
        tv?.text = ""
        tv?.append(ss)
        tv?.append(" $str")
    }
}
