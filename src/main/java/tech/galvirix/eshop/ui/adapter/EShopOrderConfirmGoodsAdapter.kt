/*
 * Binds one goods line of an order confirmation: photo, name, quantity, spec text and a price
 * split across two views. The context constructor fixes the row layout and keeps the context used
 * for image loading; convert reads only the item it is given.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.OrderGoodsInfo

class EShopOrderConfirmGoodsAdapter : BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder> {

    constructor(layoutResId: Int, itemDatas: ArrayList<OrderGoodsInfo>?) : super(layoutResId, itemDatas)

    constructor(
        context: Context?,
        itemDatas: ArrayList<OrderGoodsInfo>?
    ) : this(R.layout.eshop_item_order_confirm_goods, itemDatas) {
        this.context = context
        this.dataList = itemDatas
    }

    private var dataList: ArrayList<OrderGoodsInfo>? = arrayListOf()
    private var context: Context? = null

    override fun convert(helper: BaseViewHolder?, item: OrderGoodsInfo) {
        val iv_goodsPhoto = helper?.getView<ImageView>(R.id.iv_goodsPhoto)
        val tv_goodsName = helper?.getView<TextView>(R.id.tv_goodsName)
        val tv_goodsNum = helper?.getView<TextView>(R.id.tv_goodsNum)
        val tv_goodsNorms = helper?.getView<TextView>(R.id.tv_goodsNorms)
        val tv_goodsMoney = helper?.getView<TextView>(R.id.tv_goodsMoney)
        val tv_goodsMoney2 = helper?.getView<TextView>(R.id.tv_goodsMoney2)
        // Nothing is loaded when goodsPhoto is null.
        item.goodsPhoto?.let {
            UImage.getInstance().load(
                context, it,
                R.mipmap.icon_default_1_1,
                iv_goodsPhoto
            )
        }
        // Name and spec are set only when non-empty; otherwise the views keep whatever text they
        // already had.
        if (!TextUtils.isEmpty(item.goodsName))
            tv_goodsName?.text = item.goodsName

        // Quantity is shown after an asterisk, e.g. 3 becomes *3.
        tv_goodsNum?.text = "*" + item.goodsNum.toString()

        if (!TextUtils.isEmpty(item.goodsSpec))
            tv_goodsNorms?.text = item.goodsSpec

        // Integer part (with the dot) and decimal part are shown in separate views
        if (!TextUtils.isEmpty(item.goodsPrice)) {
            val priceArr = item.goodsPrice?.split(".")
            // A price of 12.5 shows "12." and "5", while one with no dot such as 12 shows "12."
            // and "00"; parts past the second are ignored.
            if (priceArr!!.size > 1) {
                tv_goodsMoney?.text = priceArr[0] + "."
                tv_goodsMoney2?.text = priceArr[1]
            } else {
                tv_goodsMoney?.text = item.goodsPrice + "."
                tv_goodsMoney2?.text = "00"
            }

        }
    }
}
