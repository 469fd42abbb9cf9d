/*
 * Holds the views of one after-sale order row, each looked up by id once when the holder is built,
 * so the adapter can fill them on every bind without searching again.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.eshop.R

class EShopAfterSaleHolder(view: View) : RCViewHolder(view) {
    var ll_eShopRefundOrderRoot: LinearLayout? = null
    /**
     * Container the adapter empties and refills with one inflated view per goods entry.
     */
    var ll_refundGoodsRoot: LinearLayout? = null
    var tv_refundSellerName: TextView? = null
    var tv_refundOrderType: TextView? = null
    var tv_refundTxt: TextView? = null
    var tv_refundTxtDis: TextView? = null
    /**
     * Clickable text whose click the adapter turns into a delete callback.
     */
    var tv_deleteRefundOrder: TextView? = null
    var tv_refundInfo: TextView? = null
    init {
        ll_eShopRefundOrderRoot = view.findViewById(R.id.ll_eShopRefundOrderRoot)
        ll_refundGoodsRoot = view.findViewById(R.id.ll_refundGoodsRoot)
        tv_refundSellerName = view.findViewById(R.id.tv_refundSellerName)
        tv_refundOrderType = view.findViewById(R.id.tv_refundOrderType)
        tv_refundTxt = view.findViewById(R.id.tv_refundTxt)
        tv_refundTxtDis = view.findViewById(R.id.tv_refundTxtDis)
        tv_deleteRefundOrder = view.findViewById(R.id.tv_deleteRefundOrder)
        tv_refundInfo = view.findViewById(R.id.tv_refundInfo)
    }
}
