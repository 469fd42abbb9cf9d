/*
 * Holds the views of one after-sale row, looked up once when the holder is built. All fields stay
 * nullable, so the adapter's safe calls skip any view the layout lacks.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView
import tech.galvirix.ecommerce.R

/**
 * des:售后订单列表适配器holder
 */
class EcommerceAfterSaleAdapterHolder(view: View) : RCViewHolder(view) {

    //订单编号
    var tv_orderNumer: TextView? = null
    //售后方式
    var tv_afterSaleType: TextView? = null
    //商品图片
    var uiv_goodsImage: UImageView? = null
    //商品名称
    var tv_goodsName: TextView? = null
    //商品价格
    var tv_goodsMoney: TextView? = null
    //商品数量
    var tv_goodsNumber: TextView? = null
    //退款状态 父布局
    var ll_refundState: LinearLayout? = null
    //售后状态
    var tv_afterSaleState: TextView? = null
    //售后状态描述
    var tv_afterSaleStateDes: TextView? = null

    /**
     * The layout given to the adapter must contain these ids. A missing id leaves its field null.
     * A view of another type makes the cast throw ClassCastException.
     */
    init {
        tv_orderNumer = view.findViewById(R.id.tv_orderNumer) as TextView?
        tv_afterSaleType = view.findViewById(R.id.tv_afterSaleType) as TextView?
        uiv_goodsImage = view.findViewById(R.id.uiv_goodsImage) as UImageView?
        tv_goodsName = view.findViewById(R.id.tv_goodsName) as TextView?
        tv_goodsMoney = view.findViewById(R.id.tv_goodsMoney) as TextView?
        tv_goodsNumber = view.findViewById(R.id.tv_goodsNumber) as TextView?
        ll_refundState = view.findViewById(R.id.ll_refundState) as LinearLayout?
        tv_afterSaleState = view.findViewById(R.id.tv_afterSaleState) as TextView?
        tv_afterSaleStateDes = view.findViewById(R.id.tv_afterSaleStateDes) as TextView?
    }
}
