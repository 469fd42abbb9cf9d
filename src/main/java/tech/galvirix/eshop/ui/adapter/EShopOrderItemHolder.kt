/*
 * Holds direct references to the views of one order row, each looked up by id once when the holder
 * is built, so binding code can reach them without searching the view tree again. Every field is
 * nullable because findViewById returns null when the id is missing from the inflated layout, so
 * callers need safe calls.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.eshop.R

class EShopOrderItemHolder(view: View) : RCViewHolder(view) {


    var tv_orderTradeNo: TextView? = view.findViewById(R.id.tv_orderTradeNo)

    var tv_orderState: TextView? = view.findViewById(R.id.tv_orderState)

    var tv_orderGoodNum: TextView? = view.findViewById(R.id.tv_orderGoodNum)

    var tv_orderTotalPrice: TextView? = view.findViewById(R.id.tv_orderTotalPrice)

    var ll_eShopOrderRoot: LinearLayout? = view.findViewById(R.id.ll_eShopOrderRoot)


    /**
     * The eight text views below are looked up the same way. No click listener or text is set on
     * any view here; that is left to whoever binds the holder.
     */
    var ll_goodsRoot: LinearLayout? = view.findViewById(R.id.ll_goodsRoot)

    var tv_cancelPay: TextView? = view.findViewById(R.id.tv_cancelPay)
    var tv_orderPay: TextView? = view.findViewById(R.id.tv_orderPay)
    var tv_changeAddress: TextView? = view.findViewById(R.id.tv_changeAddress)
    var tv_lookLogistic: TextView? = view.findViewById(R.id.tv_lookLogistic)
    var tv_confirmReceipt: TextView? = view.findViewById(R.id.tv_confirmReceipt)
    var tv_hasEvaluate: TextView? = view.findViewById(R.id.tv_hasEvaluate)
    var tv_deleteOrder: TextView? = view.findViewById(R.id.tv_deleteOrder)
    var tv_toEvaluate: TextView? = view.findViewById(R.id.tv_toEvaluate)


}
