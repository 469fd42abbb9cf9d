/*
 * Binds recommended drug items to DrugsRecommendHodler rows. Each row gets an image, a name, the
 * current price with its whole part enlarged, and a struck-through market price. Tapping a row
 * opens the login screen when no user id is stored, or otherwise the goods detail screen with the
 * item's ids.
 */
package tech.galvirix.businesscomponent.adapter

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.util.UActivityUtil
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.bean.response.DrugsRecommendObj
import tech.galvirix.businesscomponent.service.BusinessComponentOperate

class DrugsRecommedAdapter(layoutResId: Int, data: ArrayList<DrugsRecommendObj>) : RCSingleAdapter<DrugsRecommendObj, DrugsRecommendHodler>(layoutResId, data) {

    override fun convert(holder: DrugsRecommendHodler?, item: DrugsRecommendObj?) {
        super.convert(holder, item)
        // Assigning the flags replaces any earlier paint flags with strike-through plus
        // anti-aliasing.
        holder?.tv_originalPric?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 设置中横线
        // When src is null, no image load is started.
        if (item?.src != null) {
            UImage.getInstance().load(mContext, BusinessComponentOperate.getInstance().initImageUrl(item?.src), R.mipmap.icon_default_1_1, holder?.iv_drugsRemmtiond)
        }
        holder?.tv_drugsTitle?.text = item?.name
        var price: String? = item?.price
        var priceParts: List<String>? = price?.split(".")
        // For example, a price of "12.50" splits into "12" and "50" and renders as
        // ¥<big>12</big>.50; any third part is ignored.
        holder?.tv_currentPrice?.text = Html.fromHtml("<font>¥<big>" + (priceParts?.get(0) ?: "") + "</big>" + "." + (priceParts?.getOrNull(1) ?: "") + "</font>")
        holder?.tv_originalPric?.text = "¥" + item?.mktprice

        holder?.view?.setOnClickListener {
            // Both a null user id and an empty user id count as not logged in.
            if (TextUtils.isEmpty(MUserManager.getInstance().getUserId())) {
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", UActivityUtil.getCurrentActivity())
            }else{
                val bundle = Bundle()
                // goods_id and product_id are passed under the keys M_ID and M_IDS.
                bundle.putString("M_ID", item?.goods_id)
                bundle.putString("M_IDS", item?.product_id)
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext)

            }
        }
    }
}
