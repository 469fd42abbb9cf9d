/*
 * Looks up the four views that EcommerceCategoryGoodsAdapter fills, once per row view.
 * findViewById gives null for an id missing from the layout, and the adapter's safe calls then
 * skip that view.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.view.View
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView
import tech.galvirix.ecommerce.R

class EcommerceCategoryGoodsHolder(view: View) : RCViewHolder(view) {
    var uiv_goodsImage: UImageView? = view.findViewById(R.id.uiv_goodsImage)
    var tv_goodsDes: TextView? = view.findViewById(R.id.tv_goodsDes)
    var tv_price: TextView? = view.findViewById(R.id.tv_price)
    var tv_mktprice: TextView? = view.findViewById(R.id.tv_mktprice)
}
