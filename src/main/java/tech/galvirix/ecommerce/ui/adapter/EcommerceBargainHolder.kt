/*
 * Holds the views of one bargain row, found once in init so that EcommerceBargainAdapter only sets
 * their text, image and visibility.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import tech.galvirix.ecommerce.R

/**
 * view stays a public property so the adapter can put the row-wide click listener on it.
 */
class EcommerceBargainHolder(var view: View) : RCViewHolder(view) {

    //砍价标题
    var tv_bargainTitle: TextView? = null
    //砍价说明
    var tv_bargainExplain: TextView? = null
    //已砍金额
    var tv_beenBargain: TextView? = null

    //还需砍价
    var tv_needBargain: TextView? = null

   //多少人砍成功
    var tv_bargainPeople: TextView? = null

   //进行中 / 参与砍价
    var tv_bargainIng: TextView? = null

    //商品图片
    var iv_barginImage: ImageView? = null

    //已砍价金额的布局 显示隐藏
    var ll_beenBargain: LinearLayout? = null
    /**
     * ll_beenBargain wraps both cut amounts, so the adapter hides them together. These ids must
     * exist in the row layout, or their fields stay null.
     */
    init {
        tv_bargainTitle = view.findViewById(R.id.tv_bargainTitle) as TextView?
        tv_bargainExplain = view.findViewById(R.id.tv_bargainExplain) as TextView?
        tv_beenBargain = view.findViewById(R.id.tv_beenBargain) as TextView?
        tv_needBargain = view.findViewById(R.id.tv_needBargain) as TextView?
        tv_bargainPeople = view.findViewById(R.id.tv_bargainPeople) as TextView?
        tv_bargainIng = view.findViewById(R.id.tv_bargainIng) as TextView?
        iv_barginImage = view.findViewById(R.id.iv_barginImage) as ImageView?
        ll_beenBargain = view.findViewById(R.id.ll_beenBargain) as LinearLayout?
    }
}
