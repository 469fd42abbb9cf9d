/*
 * Shows one image per string, loading each non-empty URL into the item's ImageView with a default
 * placeholder. Callers use the context constructor, which fixes the item layout and stores the
 * context used for loading.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

import tech.galvirix.eshop.R

class EShopGoodsDetailConfigAdapter : BaseQuickAdapter<String, RCViewHolder> {
    private var imageList: List<String>? = ArrayList()
    private var context: Context? = null

    constructor(layoutResId: Int, data: List<String>?) : super(layoutResId, data) {

    }

    /**
     * Delegates to the layout constructor with eshop_item_goods_detail_config and then keeps the
     * context that convert passes to UImage.
     */
    constructor(context: Context, data: List<String>?) : this(R.layout.eshop_item_goods_detail_config, data) {
        this.context = context
        this.imageList = data
    }

    override fun convert(helper: RCViewHolder?, item: String?) {
        val view = helper?.getView<ImageView>(R.id.iv_goodsConfig)
        // A null or empty string skips loading, so the ImageView is left as it is.
        if (!TextUtils.isEmpty(item)) {
            UImage.getInstance().load(context, item!!, R.mipmap.icon_default_1_1, view)
        }
    }
}
