/*
 * Caches the six views of a refund row, found by id when the holder is built, for
 * EcommerceRefundAdapter to fill. ll_refundState receives the click listener, and tv_refundState
 * shows the status label.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import tech.galvirix.ecommerce.R

class EcommerceRefundHolder(view: View) : RCViewHolder(view) {
    var tv_orderNumer: TextView? = view.findViewById(R.id.tv_orderNumer)
    var tv_refundWhy: TextView? = view.findViewById(R.id.tv_refundWhy)
    var tv_refundMoney: TextView? = view.findViewById(R.id.tv_refundMoney)
    var tv_refundDes: TextView? = view.findViewById(R.id.tv_refundDes)
    var ll_refundState: LinearLayout? = view.findViewById(R.id.ll_refundState)
    var tv_refundState: TextView? = view.findViewById(R.id.tv_refundState)
}
