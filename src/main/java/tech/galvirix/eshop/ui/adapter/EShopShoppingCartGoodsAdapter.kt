/*
 * Binds each cart item row in a recycler list, filling in its name, spec, price, quantity and
 * photo. It also sets the select icon from the item's selection flag and status, and shows an
 * invalid marker for statuses 2, 3 and 4. Click handlers on the select icon, the minus and plus
 * buttons and the spec area change the bound OrderGoodsInfo in place, then call
 * GoodsShoppingCartListener so the host can react. Every handler depends on the shared static
 * EShopShoppingCartActivity.isEdit: quantity and spec changes work only outside edit mode, while
 * status 2-4 items can be selected only in edit mode.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.android.baselib.image.UImage
import com.android.baselib.util.UToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.ui.activity.EShopShoppingCartActivity

/**
 * @Description: 购物车商品适配器
 * @class: EShopShoppingCartGoodsAdapter
 */
class EShopShoppingCartGoodsAdapter(layoutResId: Int,
                                    itemDatas: MutableList<OrderGoodsInfo>?)
    : BaseQuickAdapter<OrderGoodsInfo, BaseViewHolder>(layoutResId, itemDatas) {

    /**
     * Null unless the secondary constructor sets it; convert dereferences it with !! for colour
     * lookups, so rows built through the primary constructor throw on bind.
     */
    private var context: Context? = null
    //购物车ID
    private var shoppingId: String? = null
    /**
     * Optional; every notification uses ?., so with no listener the item still changes but nothing
     * outside the adapter is told.
     */
    private var goodsCartListener: GoodsShoppingCartListener? = null

    /**
     * Fixes the row layout to eshop_item_shopping_cart_goods and stores the context and the cart
     * ID that is passed back with spec requests.
     */
    constructor(context: Context?,
                shoppingId: String?,
                itemDatas: MutableList<OrderGoodsInfo>?)
            : this(R.layout.eshop_item_shopping_cart_goods, itemDatas) {
        this.context = context
        this.shoppingId = shoppingId
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnGoodsCartListener(goodsCartListener: GoodsShoppingCartListener) {
        this.goodsCartListener = goodsCartListener
    }

    override fun convert(helper: BaseViewHolder?, item: OrderGoodsInfo?) {
        val tvNormsMore = helper?.getView<ImageView>(R.id.tv_normsMore)
        val tvNorms = helper?.getView<TextView>(R.id.tv_norms)
        val tvGoodsName = helper?.getView<TextView>(R.id.tv_goodsName)
        val tvGoodsMoney = helper?.getView<TextView>(R.id.tv_goodsManey)
        val tvGoodsNum = helper?.getView<TextView>(R.id.tv_goodsNum)
        val ivGoodsPhoto = helper?.getView<ImageView>(R.id.iv_goodsPhoto)
        val ivGoodsSelect = helper?.getView<ImageView>(R.id.iv_goodsSelect)
        val tvGoodsNumReduce = helper?.getView<TextView>(R.id.tv_goodsNumReduce)
        val tvGoodsNumAdd = helper?.getView<TextView>(R.id.tv_goodsNumAdd)
        val clGoodsNorms = helper?.getView<ConstraintLayout>(R.id.cl_goodsNorms)
        val llInvalid = helper?.getView<LinearLayout>(R.id.ll_invalid)
        //商品名称
        tvGoodsName?.text = item?.goodsName
        // With no spec the area becomes INVISIBLE rather than GONE, so it still keeps its space in
        // the row.
        if (TextUtils.isEmpty(item?.goodsSpec) ||
                TextUtils.equals(item?.goodsSpec,"")){
            //商品规格
            tvNorms?.text = ""
            clGoodsNorms?.visibility = View.INVISIBLE
        }else{
            //商品规格
            tvNorms?.text = item?.goodsSpec
            clGoodsNorms?.visibility = View.VISIBLE
        }
        //商品价格
        tvGoodsMoney?.text = "¥${item?.goodsPrice}"
        //商品数量
        tvGoodsNum?.text = "${item?.goodsNum}"
        //商品图片
        item?.goodsPhoto?.run {
            UImage.getInstance().load(context,this,
                    R.mipmap.icon_default_1_1,
                    ivGoodsPhoto)
        }
        // Selected status 1 items show the checked icon, while selected status 2-4 items show it
        // only in edit mode. Outside edit mode those items look unselected even though the flag
        // stays true, and other statuses leave whatever icon the recycled view held.
        if (item?.isGoodsSelect == true){
            when(item.status){
                //有效商品
                1 -> ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_ok)
                //失效商品
                2,3,4 -> {
                    if (EShopShoppingCartActivity.isEdit == true){
                        ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_ok)
                    }else{
                        ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_no)
                    }
                }
            }
        }else{
            ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_no)
        }
        //失效标识
        when (item?.status){
            // Any status other than 2, 3 or 4, including null, hides the invalid marker.
            4,2,3 -> llInvalid?.visibility = View.VISIBLE
            else -> llInvalid?.visibility = View.GONE
        }
        // Throws if item or goodsNum is null. The darker colour is set above a quantity of 1,
        // grey otherwise.
        if (item?.goodsNum!! > 1){
            tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(
                    context!!,
                    R.color.color_212121))
        }else{
            tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(
                    context!!,
                    R.color.color_CDC8C6))
        }
        // Toggles the flag and redraws the whole list, so the icon is rebuilt through convert.
        // Taps on status 2-4 items outside edit mode change nothing.
        ivGoodsSelect?.setOnClickListener {
            when(item!!.status){
                //有效商品
                1 -> {
                    item.isGoodsSelect = item.isGoodsSelect != true
                    notifyDataSetChanged()
                    goodsCartListener?.onGoodsSelectListener()
                }
                //失效商品仅在编辑状态下可选
                2,3,4 -> {
                    if (EShopShoppingCartActivity.isEdit == true){
                        item.isGoodsSelect = item.isGoodsSelect != true
                        notifyDataSetChanged()
                        goodsCartListener?.onGoodsSelectListener()
                    }
                }
            }
        }
        // Works only outside edit mode and only for status 1. For example, a quantity of 2 becomes
        // 1 and the minus turns grey, while a quantity of 1 stays 1 and shows a toast. In both
        // cases the item is force-selected, only this row's views are updated without a list
        // refresh, and the listener is notified.
        tvGoodsNumReduce?.setOnClickListener {
            if (EShopShoppingCartActivity.isEdit !=true){
                if (item!!.status == 1){
                    if (item.goodsNum!! > 1){
                        item.goodsNum =item.goodsNum!! -1
                        if (item.goodsNum == 1){
                            tvGoodsNumReduce.setTextColor(ContextCompat.getColor(
                                    context!!,
                                    R.color.color_CDC8C6))
                        }else{
                            tvGoodsNumReduce.setTextColor(ContextCompat.getColor(
                                    context!!,
                                    R.color.color_212121))
                        }
                    }else{
                        UToastUtil.showToastLong("最少购买1件")
                        tvGoodsNumReduce.setTextColor(ContextCompat.getColor(
                                context!!,
                                R.color.color_CDC8C6))
                    }
                    ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_ok)
                    item.isGoodsSelect = true
                    tvGoodsNum?.text = "${item.goodsNum}"
                    goodsCartListener?.onGoodsSelectListener()
                }
            }
        }
        // Capped by goodsStock, which is dereferenced with !!. With a stock of 5, a quantity of 5
        // shows a toast and stays unchanged, while a quantity of 4 becomes 5. As with the minus
        // button, the item is selected and the listener called even when the count did not change.
        tvGoodsNumAdd?.setOnClickListener {
            if (EShopShoppingCartActivity.isEdit != true){
                if (item!!.status == 1){
                    if (item.goodsNum!! >= item.goodsStock!!){
                        UToastUtil.showToastLong("库存不足")
                    }else{
                        item.goodsNum = item.goodsNum!!+1
                        tvGoodsNum?.text = "${item.goodsNum}"
                    }
                    ivGoodsSelect?.setImageResource(R.mipmap.icon_agree_ok)
                    item.isGoodsSelect = true
                    // Recomputes the minus colour from the current count; for example, going from
                    // 1 to 2 turns it dark.
                    tvGoodsNumReduce?.setTextColor(
                            ContextCompat.getColor(context!!, if (item.goodsNum!! > 1) R.color.color_212121 else R.color.color_CDC8C6))
                    goodsCartListener?.onGoodsSelectListener()
                }
            }
        }

        //商品规格
        clGoodsNorms?.setOnClickListener {
            if (EShopShoppingCartActivity.isEdit !=true){
                if (item!!.status == 1){
                    // adapterPosition is read at click time, so it gives the row's current
                    // position rather than the one it had at bind time.
                    goodsCartListener?.onRequestNormsGoodsListener(item,shoppingId,helper!!.adapterPosition)
                }
            }
        }

    }

    /**
     * onGoodsSelectListener fires after any selection or quantity change.
     * onRequestNormsGoodsListener fires only when a status 1 item's spec area is tapped outside
     * edit mode.
     */
    interface GoodsShoppingCartListener {
        /**
         * 选择商品监听
         */
        fun onGoodsSelectListener()

        /**
         * 根据购物车ID和商品，获取商品规格
         *
         * @param orderGoodsInfo 购物车商品
         * @param shoppingId     购物车ID
         * @param position       商品在列表中的位置
         */
        fun onRequestNormsGoodsListener(orderGoodsInfo: OrderGoodsInfo, shoppingId: String?, position: Int)
    }
}
