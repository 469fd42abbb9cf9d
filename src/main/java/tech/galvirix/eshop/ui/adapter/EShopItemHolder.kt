/*
 * Holds the views of one goods row, each looked up by id once when the holder is created, so an
 * adapter can fill image, name, price, sales volume, seller, city and postage fee without repeated
 * lookups.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.eshop.R

class EShopItemHolder(view: View) : RCViewHolder(view) {

    /**
     * Every field is nullable because findViewById returns null when the inflated layout lacks
     * that id, so callers must use safe calls.
     */
    var ll_itemRootView: View? = view.findViewById(R.id.ll_itemRootView)
    var iv_goodsImg: ImageView? = view.findViewById(R.id.iv_goodsImg)
    var tv_goodsName: TextView? = view.findViewById(R.id.tv_goodsName)
    var tv_price: TextView? = view.findViewById(R.id.tv_price)
    var tv_salesVolume: TextView? = view.findViewById(R.id.tv_salesVolume)
    var tv_seller: TextView? = view.findViewById(R.id.tv_seller)
    var tv_cityName: TextView? = view.findViewById(R.id.tv_cityName)
    var tv_postFee: TextView? = view.findViewById(R.id.tv_postFee)

}
