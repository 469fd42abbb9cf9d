/*
 * Binds each GoodsKtObj into a category grid cell with its name, a price whose integer part is
 * enlarged, a struck-through market price and a square image. The image size is computed once per
 * adapter, and convert fills the views that EcommerceCategoryGoodsHolder has already looked up.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UScreenUtil
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.response.GoodsKtObj

class EcommerceCategoryGoodsAdapter(layoutResId: Int, datas: List<GoodsKtObj>) :
    RCSingleAdapter<GoodsKtObj, EcommerceCategoryGoodsHolder>(layoutResId, datas) {

    /**
     * Side of the square image is the screen width less 40dp, halved with integer division. For
     * example, 1080px with 40dp at 120px gives 480px.
     */
    private val mGoodsImageWH = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(40f)) / 2

    override fun convert(holder: EcommerceCategoryGoodsHolder?, item: GoodsKtObj?) {
        super.convert(holder, item)

        holder?.tv_goodsDes?.text = item?.name
        // Splitting "12.50" on the dot gives ["12","50"], shown as a big 12 followed by .50. With
        // no dot, getOrNull(1) is null and the fraction stays blank. A null price leaves only the
        // dot.
        val split = item?.price?.split(".")
        holder?.tv_price?.text =
            Html.fromHtml("<font><big>" + (split?.get(0) ?: "") + "</big>" + "." + (split?.getOrNull(1) ?: "") + "</font>")

        holder?.tv_mktprice?.text = TextUtils.concat("\u00A5", item?.mktprice)
        // OR-ing keeps the paint's other flags, so binding a recycled view again changes nothing.
        holder?.tv_mktprice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        UImage.getInstance().load(
            mContext, BusinessComponentOperate.getInstance().initImageUrl(item?.src),
            R.mipmap.icon_default_1_1,
            holder?.uiv_goodsImage
        )

        holder?.uiv_goodsImage?.layoutParams?.let {
            it.width = mGoodsImageWH
            it.height = mGoodsImageWH
        }
    }
}
