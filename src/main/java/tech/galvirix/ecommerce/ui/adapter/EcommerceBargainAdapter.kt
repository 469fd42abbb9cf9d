/*
 * Binds bargain entries to rows. Each row shows a title, brief and image, the cut progress, the
 * number of successful cuts and a participation label. The progress block appears only when
 * goods_now_money and has_cutprice are both non-empty. Tapping a row opens the goods detail screen
 * by class name through the router.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter
import java.util.ArrayList
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.request.EcommerceBargainListObj

/**
 * des:砍价
 */

class EcommerceBargainAdapter(layoutId: Int, data: ArrayList<EcommerceBargainListObj>) :
    RCSingleAdapter<EcommerceBargainListObj, EcommerceBargainHolder>(layoutId, data) {
    override fun convert(holder: EcommerceBargainHolder?, item: EcommerceBargainListObj?) {
        super.convert(holder, item)
        holder?.tv_bargainTitle?.text = item?.name
        holder?.tv_bargainExplain?.text = item?.brief
        // 砍价图片
        UImage.getInstance().load(
            mContext,
            BusinessComponentOperate.getInstance().initImageUrl(item?.image),
            R.mipmap.icon_default_1_1,
            holder?.iv_barginImage
        )
        //判断是否为空
        if (TextUtils.isEmpty(item?.goods_now_money) || TextUtils.isEmpty(item?.has_cutprice)) {
            // 没砍价
            holder?.ll_beenBargain?.visibility = View.GONE
        } else {
            holder?.ll_beenBargain?.visibility = View.VISIBLE
            //商品现价
            val goods_now_money = item?.goods_now_money ?: "0"
            //商品最低价格
            val mini_price = item?.mini_price
            //已砍金额
            val has_cutprice = item?.has_cutprice

            // The amount cut so far is shown with two decimals, for example "3.5" becomes 3.50元.
            holder?.tv_beenBargain?.text = String.format("%.2f",has_cutprice?.toDouble()) + "元"

            //还需砍价：商品现价-商品最低价格
            var subtract: Double? = null
            if (mini_price != null) {
                // The amount still to cut is the current price minus the lowest price, for example
                // 20 and 15.5 give 4.50元.
                subtract = (goods_now_money.toDouble() - mini_price.toDouble())
            }
            // When mini_price is null, subtract stays null and the formatter writes the text null
            // in front of 元.
            holder?.tv_needBargain?.text = String.format("%.2f",subtract) + "元"
        }
        //已砍成功人数
        holder?.tv_bargainPeople?.text = "${item?.compalte_num}人已砍成功"
        //是否参与
        if (item?.owner == false) {
            // Only an owner value of exactly false gets here. Null and true both show the
            // in-progress label.
            holder?.tv_bargainIng?.text = "参与砍价"
        } else {
            holder?.tv_bargainIng?.text = "进行中"
        }

        // The whole row view is clickable, and each bind replaces its listener.
        holder?.view?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", item?.goods_id)
            bundle.putString("M_IDS", item?.product_id)
            bundle.putString("M_TYPE","2")
            // M_TYPE "2" goes with goods_id and product_id to the goods detail screen, which is
            // found by its fully qualified class name.
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mContext)

        }
    }

}
