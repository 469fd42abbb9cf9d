/*
 * Binds a list of after-sale orders (refunds and returns) to EShopAfterSaleHolder rows. For each
 * row, convert writes the seller name, a type label from applyType, and a status and amount from
 * accomplishRefund. It then rebuilds a nested goods list from orderItemList. It also wires two
 * clicks: the row opens a detail screen through URouterOperate with request code 5001, and the
 * delete text reports the refundId to the registered listener.
 */
package tech.galvirix.eshop.ui.adapter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderListObj

class EShopAfterSaleOrderListAdapter(layoutResId: Int, itemData: ArrayList<EShopAfterSaleOrderListObj>, mActivity:Activity)
    : RCSingleAdapter<EShopAfterSaleOrderListObj, EShopAfterSaleHolder>(layoutResId, itemData) {
    /**
     * Activity handed to the router, so the detail screens' results return to it under request
     * code 5001.
     */
    var mActivity: Activity = mActivity
    /**
     * Stays null until setOnItemClickListener is called, and delete clicks before then do nothing.
     */
    var mOnItemClickListener : OnItemClickListener? = null
    fun setOnItemClickListener( onItemClickListener : OnItemClickListener){
        this.mOnItemClickListener = onItemClickListener
    }
    companion object {
        interface OnItemClickListener{
            fun onItemDeleteClick(refundId : String)
        }
    }
    override fun convert(holder: EShopAfterSaleHolder?, item: EShopAfterSaleOrderListObj) {
        super.convert(holder, item)
        holder?.tv_refundSellerName?.text = item.sellerName
        // applyType "0" is labelled as a refund, and any other value, null included, as a return.
        if(TextUtils.equals(item.applyType,"0" )){
            holder?.tv_refundOrderType?.text = "退款"
        } else{
            holder?.tv_refundOrderType?.text = "退货"
        }
        // accomplishRefund "0" means pending and "1" means succeeded; anything else, null
        // included, shows as failed with no amount.
        if(TextUtils.equals(item.accomplishRefund,"0" )){
            holder?.tv_refundTxt?.text = "退款中"
            // Two decimals, for example refundFeeTemp 12.5 gives 12.50; String.format uses the
            // default locale's separator.
            val format = String.format("%.2f", item.refundFeeTemp)
            holder?.tv_refundTxtDis?.text = "退款金额￥$format"
        }else if(TextUtils.equals(item.accomplishRefund,"1" )){
            holder?.tv_refundTxt?.text = "退款成功"
            val format = String.format("%.2f", item.refundFeeTemp)
            holder?.tv_refundTxtDis?.text = "退款成功￥$format"
        } else{
            holder?.tv_refundTxt?.text = "退款失败"
            holder?.tv_refundTxtDis?.text = "退款已关闭"
        }
        // Holders are reused, so goods views from a previously bound item must be removed before
        // adding this item's.
        holder?.ll_refundGoodsRoot?.removeAllViews()
        item.orderItemList?.forEach {

            val itemView =
                View.inflate(mContext, R.layout.eshop_view_after_sale_order_goods_item, null)
            val iv_refundOrderItemGoodsPic = itemView.findViewById<ImageView>(R.id.iv_refundOrderItemGoodsPic)
            val tv_refundOrderGoodsName = itemView.findViewById<TextView>(R.id.tv_refundOrderGoodsName)
            val tv_refundOrderItemNum = itemView.findViewById<TextView>(R.id.tv_refundOrderItemNum)
            val tv_refundOrderItemPrice = itemView.findViewById<TextView>(R.id.tv_refundOrderItemPrice)
            tv_refundOrderGoodsName.text = it.title
            tv_refundOrderItemNum.text = "x" + it.num
            val format = String.format("%.2f", it.totalFee)
            tv_refundOrderItemPrice.text = "￥$format"
            // picPath!! throws if any goods entry has no picture path.
            UImage.getInstance().load(
                mContext,
                it.picPath!!,
                R.mipmap.icon_default_5_4,
                iv_refundOrderItemGoodsPic
            )
            holder?.ll_refundGoodsRoot?.addView(itemView)
        }
        holder?.ll_eShopRefundOrderRoot?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", item.refundId)

            // applyType "1" opens the return detail screen, and every other value opens the refund
            // detail screen.
            if(TextUtils.equals(item.applyType,"1" )){
                URouterOperate.getInstance().startActivityForResult(
                    bundle,
                    "tech.galvirix.eshop.ui.activity.EShopRefundReturnDetailActivity",
                    mActivity,
                    5001
                )
            }else{
                URouterOperate.getInstance().startActivityForResult(
                    bundle,
                    "tech.galvirix.eshop.ui.activity.EShopRefundDetailActivity",
                    mActivity,
                    5001
                )
            }

        }
        holder?.tv_deleteRefundOrder?.setOnClickListener {
            // refundId!! throws on click if the item has no refundId.
            mOnItemClickListener?.onItemDeleteClick (  item.refundId!!)
        }
    }

}
