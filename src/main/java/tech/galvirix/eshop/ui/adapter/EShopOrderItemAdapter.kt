/*
 * Binds each order in a list to a row view: the status code picks a state label and which action
 * buttons show, and the order number, total, piece count and one child view per goods entry are
 * filled in. After each bind, click handlers are attached to the row and its buttons. The row and
 * some buttons open other screens through the router. Cancel, pay, confirm-receipt and delete are
 * handed to the OnItemClickListener that the host sets. The state text colour is read once from
 * the first bound holder and restored on every later bind, because the closed state turns it grey.
 */
package tech.galvirix.eshop.ui.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import com.android.baselib.ui.adapter.RCSingleAdapter

import java.io.Serializable

import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopOrderListObj

class EShopOrderItemAdapter(layoutResId: Int, itemData: ArrayList<EShopOrderListObj>, mActivity: Activity) : RCSingleAdapter<EShopOrderListObj, EShopOrderItemHolder>(layoutResId, itemData) {
    /**
     * Used as the host for startActivityForResult, so results from the detail, address and
     * evaluation screens return to this activity; plain starts use mContext instead.
     */
    var mActivity: Activity
    /**
     * Stays null until set; cancel, pay, confirm and delete clicks call it with ?., so they do
     * nothing without a listener.
     */
    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * The state view's default colours, kept so the grey of closed orders can be undone when a
     * holder is reused.
     */
    private var mStateTextColors: ColorStateList? = null

    init {
        this.mActivity = mActivity
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Holders are recycled, so every visibility and colour changed in one status branch is reset
     * here first; otherwise a reused row would keep another order's buttons or grey text.
     */
    override fun convert(holder: EShopOrderItemHolder?, item: EShopOrderListObj?) {
        super.convert(holder, item)
        // Read before any setTextColor in this method, so the first holder supplies the untouched
        // layout colours.
        if (mStateTextColors == null) mStateTextColors = holder?.tv_orderState?.textColors
        mStateTextColors?.let { holder?.tv_orderState?.setTextColor(it) }
        // 隐藏操作按钮
        holder?.tv_cancelPay?.visibility = View.GONE    // 取消订单
        holder?.tv_orderPay?.visibility = View.GONE    // 付款
        holder?.tv_changeAddress?.visibility = View.GONE    // 更换地址
        holder?.tv_lookLogistic?.visibility = View.GONE    // 查看物流
        holder?.tv_confirmReceipt?.visibility = View.GONE    // 确认收货
        holder?.tv_hasEvaluate?.visibility = View.GONE    // 已评价
        holder?.tv_deleteOrder?.visibility = View.GONE    // 删除订单
        holder?.tv_toEvaluate?.visibility = View.GONE    // 去评价
        // Status is compared as a string; a null or unknown code matches no branch, so every
        // button stays hidden and the state text is not set here.
        when {
            TextUtils.equals(item?.status, "1") -> {
                // 待付款
                holder?.tv_orderState?.text = "待付款"
                // 显示
                holder?.tv_cancelPay?.visibility = View.VISIBLE    // 取消订单
                holder?.tv_orderPay?.visibility = View.VISIBLE    // 付款
            }
            TextUtils.equals(item?.status, "2") -> {
                // 待发货
                holder?.tv_orderState?.text = "待发货"
                // 显示
                holder?.tv_changeAddress?.visibility = View.VISIBLE    // 更换地址

            }
            // Codes 3, 7 and 8 all render as closed, grey, with only delete offered.
            TextUtils.equals(item?.status, "3") || TextUtils.equals(item?.status, "7") || TextUtils.equals(item?.status, "8") -> {
                // 交易关闭
                holder?.tv_orderState?.text = "交易关闭"
                // This grey stays on the view until the next bind restores mStateTextColors.
                holder?.tv_orderState?.setTextColor(mContext.resources.getColor(R.color.color_757575))
                // 显示
                holder?.tv_deleteOrder?.visibility = View.VISIBLE    // 删除订单
            }
            TextUtils.equals(item?.status, "4") -> {
                // 待收货
                holder?.tv_orderState?.text = "待收货"
                // 显示
                holder?.tv_lookLogistic?.visibility = View.VISIBLE    // 查看物流
                holder?.tv_confirmReceipt?.visibility = View.VISIBLE    // 确认收货
            }
            // Codes 5 and 6 share the same label; 5 offers evaluation, 6 shows the
            // already-evaluated button instead.
            TextUtils.equals(item?.status, "5") -> {
                // 已完成,未评价
                holder?.tv_orderState?.text = "交易成功"
                // 显示
                holder?.tv_deleteOrder?.visibility = View.VISIBLE    // 删除订单
                holder?.tv_toEvaluate?.visibility = View.VISIBLE    // 去评价
            }
            TextUtils.equals(item?.status, "6") -> {
                // 已评价
                holder?.tv_orderState?.text = "交易成功"
                // 显示
                holder?.tv_hasEvaluate?.visibility = View.VISIBLE    // 已评价
                holder?.tv_deleteOrder?.visibility = View.VISIBLE    // 删除订单
            }
        }
        holder?.tv_orderTradeNo?.text = "订单编号：" + item?.orderId
        // Formatted to two decimals, e.g. a payment of 12.5 shows as ￥12.50.
        holder?.tv_orderTotalPrice?.text = "￥" + String.format("%.2f", item?.payment)
        holder?.tv_orderGoodNum?.text = "共" + item?.totalPieces + "件商品，应付："

        // A recycled holder still contains the previous order's goods views, so they are cleared
        // before new ones are added.
        holder?.ll_goodsRoot?.removeAllViews()
        item?.orderItemList?.let {
            // This loop variable shadows the order; inside the loop, item is one goods entry.
            for (item in it) {
                // A fresh view per goods entry, attached to ll_goodsRoot at the end of the loop
                // body.
                val inflate = View.inflate(mContext, R.layout.eshop_view_order_goods_item, null)
                val iv_orderItemGoodsPic = inflate.findViewById<ImageView>(R.id.iv_orderItemGoodsPic)
                val tv_orderItemSpc = inflate.findViewById<TextView>(R.id.tv_orderItemSpc)
                val tv_orderItemNum = inflate.findViewById<TextView>(R.id.tv_orderItemNum)
                val tv_orderItemGoodsPrice = inflate.findViewById<TextView>(R.id.tv_orderItemGoodsPrice)
                val tv_orderGoodsName = inflate.findViewById<TextView>(R.id.tv_orderGoodsName)
                tv_orderGoodsName.text = item.title
                tv_orderItemNum.text = "x" + item.num
                // With a null spec the freshly inflated text view keeps its layout default.
                item.spec?.let {
                    val specToMap = MOtherUtil.getInstance().specToMap(it)
                    tv_orderItemSpc.text = specToMap
                }
                // Unit price uses the same two-decimal format as the order total.
                tv_orderItemGoodsPrice.text = "￥" + String.format("%.2f", item.price)
                // Shows the default image if picPath is null.
                val picPath = item.picPath
                if (picPath == null) iv_orderItemGoodsPic.setImageResource(R.mipmap.icon_default_1_1)
                else UImage.getInstance().load(mContext, picPath, R.mipmap.icon_default_1_1, iv_orderItemGoodsPic)
                holder?.ll_goodsRoot?.addView(inflate)
            }
        }

        // Listeners are set again on every bind so each closure captures this bind's item, not the
        // one a recycled view showed before; the !! assertions throw NullPointerException if the
        // holder, any view or the item is null.
        initEvent(holder, holder?.ll_eShopOrderRoot!!, holder?.tv_cancelPay!!, holder?.tv_orderPay!!, holder?.tv_changeAddress!!,
                holder?.tv_lookLogistic!!, holder?.tv_confirmReceipt!!, holder?.tv_hasEvaluate!!, holder?.tv_deleteOrder!!, holder?.tv_toEvaluate!!, item!!)
    }

    private fun initEvent(holder: EShopOrderItemHolder?, ll_eShopOrderRoot: LinearLayout, tv_cancelPay: TextView,
                          tv_orderPay: TextView, tv_changeAddress: TextView, tv_lookLogistic: TextView,
                          tv_confirmReceipt: TextView, tv_hasEvaluate: TextView, tv_deleteOrder: TextView,
                          tv_toEvaluate: TextView, item: EShopOrderListObj) {
        // Opens the order detail with its id and status; the address-change and evaluation
        // launches use the same request code 1005.
        ll_eShopOrderRoot.setOnClickListener(View.OnClickListener {
            val mBundle = Bundle()
            mBundle.putString("M_ID", item.orderId)
            mBundle.putString("M_TYPE", item.status)
            URouterOperate.getInstance().startActivityForResult(
                    mBundle,
                    "tech.galvirix.eshop.ui.activity.EShopOrderDetailActivity",
                    mActivity,
                    1005)
        })
        tv_cancelPay.setOnClickListener(View.OnClickListener {
            // orderId is read when clicked; a null id throws at that point.
            mOnItemClickListener?.onItemCancelPayClick(item.orderId!!)
        })
        tv_orderPay.setOnClickListener(View.OnClickListener {
            // Payment needs both the trade number and the order id; either being null throws.
            mOnItemClickListener?.onItemPayClick(item.outTradeNo!!, item.orderId!!)
        })
        tv_changeAddress.setOnClickListener(View.OnClickListener {
            val mBundle = Bundle()
            mBundle.putString("M_ID", item.orderId)
            // M_IDS carries the current address id and M_STATE marks the screen as opened to
            // change it.
            mBundle.putString("M_IDS", item.addrId)
            mBundle.putString("M_STATE", "change")
            URouterOperate.getInstance().startActivityForResult(
                    mBundle,
                    "tech.galvirix.eshop.ui.activity.EShopAddressListActivity",
                    mActivity,
                    1005)
        })
        // Reuses the keys M_ID and M_TYPE with other meanings here: shipping code and carrier
        // name. Started from mContext, so no result comes back.
        tv_lookLogistic.setOnClickListener(View.OnClickListener {
            val mBundle = Bundle()
            mBundle.putString("M_ID", item.shippingCode)
            mBundle.putString("M_TYPE", item.shippingName)
            URouterOperate.getInstance().startActivity(
                    mBundle,
                    "tech.galvirix.eshop.ui.activity.EShopLogisticsActivity",
                    mContext
            )
        })
        tv_confirmReceipt.setOnClickListener(View.OnClickListener {
            mOnItemClickListener?.onItemConfirmReceiptClick(item.orderId!!)
        })
        // No bundle is passed, so the evaluation list opens without any data from this order.
        tv_hasEvaluate.setOnClickListener(View.OnClickListener {
            URouterOperate.getInstance().startActivity(
                    "tech.galvirix.eshop.ui.activity.EShopEvaluateListActivity",
                    mContext
            )
        })
        tv_deleteOrder.setOnClickListener(View.OnClickListener {
            mOnItemClickListener?.onItemDeleteOrderClick(item.orderId!!)
        })
        tv_toEvaluate.setOnClickListener(View.OnClickListener {
            val mBundle = Bundle()
            // The whole goods list goes as one serializable extra; a null list is passed as null.
            mBundle.putSerializable("M_OBJ", item.orderItemList as Serializable?)
            URouterOperate.getInstance().startActivityForResult(
                    mBundle,
                    "tech.galvirix.eshop.ui.activity.EShopEvaluatePublishActivity",
                    mActivity,
                    1005
            )
        })
    }

    companion object {
        /**
         * Implemented by the host to carry out the actions; each method gets ids read from the
         * order at click time.
         */
        interface OnItemClickListener {
            fun onItemCancelPayClick(orderId: String) // 取消订单

            fun onItemPayClick(outTradeNo: String, orderId: String) // 在线支付

            fun onItemConfirmReceiptClick(orderId: String) // 确认收货

            fun onItemDeleteOrderClick(orderId: String) // 删除订单
        }
    }
}
