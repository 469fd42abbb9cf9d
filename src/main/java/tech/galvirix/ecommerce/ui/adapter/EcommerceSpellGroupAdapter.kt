/*
 * Binds group-buy offers into list rows: image, title, brief, struck-through original price, group
 * price with an enlarged integer part, group size, count already joined and a status label.
 * Tapping a row opens the goods detail screen through the router and passes the goods and product
 * ids. Each bind overwrites every field it sets and the click listener, so a recycled view shows
 * only the current item.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.request.EcommerceSpellGroupObj

class EcommerceSpellGroupAdapter(
    layoutId: Int,
    data: ArrayList<EcommerceSpellGroupObj>
) :
    RCSingleAdapter<EcommerceSpellGroupObj, EcommerceSpellGroupHolder>(layoutId, data) {


    override fun convert(
        holder: EcommerceSpellGroupHolder?,
        item: EcommerceSpellGroupObj?
    ) {
        super.convert(holder, item)
        UImage.getInstance()
            .load(
                mContext,
                BusinessComponentOperate.getInstance().initImageUrl(item?.image),
                R.mipmap.icon_default_1_1,
                holder?.iv_goodsImages
            )
        holder?.tv_spellGroupTitle?.text = item?.name
        holder?.tv_spellExplain?.text = item?.brief
        holder?.tv_originalPrice?.text = "原价：" + item?.original_price
        // OR-ing into paintFlags keeps the existing flags, so repeated binds of the same view
        // change nothing.
        holder?.tv_originalPrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // For "9.90" the text is the currency sign, a space, a big 9 and then .90. A price with no
        // dot leaves the fraction empty.
        val split = item?.pt_price?.split(".")
        holder?.tv_spellPric?.text =
            Html.fromHtml(
                "<font>\u00A5 " + "<big>"
                        + (split?.get(0) ?: "") + "</big>" + "." + (split?.getOrNull(1) ?: "") + "</font>"
            )
        holder?.tv_spellGroupPeopleNum?.text = "${item?.participants}人团"
        holder?.tv_beenSpellPeople?.text = "已拼" + item?.yipinnums + "件"
        // Only the exact string "1" selects the first label; null or any other value gives the
        // second.
        if ("1" == item?.pay_status) {
            holder?.tv_spellGroupStatic?.text = "拼团中"
        } else {
            holder?.tv_spellGroupStatic?.text = "立即拼团"
        }
        holder?.view?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", item?.goods_id)
            bundle.putString("M_IDS", item?.product_id)
            bundle.putString("M_TYPE", "1")
            // The destination is named by its full class-name string. Renaming or moving
            // GoodDetailActivity therefore needs this literal updated too.
            URouterOperate.getInstance()
                .startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext)
        }
    }
}
