/*
 * Holds the views of one evaluation row. Each is looked up once by id from the item layout when
 * the holder is built. EShopEvaluateAdapter reads these nullable fields on every bind, using safe
 * calls, so an id absent from the layout gives null and that part of the row is left unset.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView

import per.wsj.library.AndRatingBar

import tech.galvirix.eshop.R

/**
 * The first field calls findViewById on view directly and the rest use view?. This behaves the
 * same, because view is declared non-null.
 */
class EShopEvaluateHolder(view: View) : RCViewHolder(view) {
    //item
    var ll_evaluateItem : LinearLayout? = view.findViewById(R.id.ll_evaluateItem)
    //销售者名字
    var tv_eShopName: TextView? = view?.findViewById(R.id.tv_eShopName)
    //评论时间显示
    var tv_evaluateTime: TextView? = view?.findViewById(R.id.tv_evaluateTime)
    //商品图片
    var iv_evaluateGoodsPic: UImageView? = view?.findViewById(R.id.iv_evaluateGoodsPic)
    //商品名称
    var tv_evaluateGoodsName: TextView? = view?.findViewById(R.id.tv_evaluateGoodsName)
    //商品属性
    var tv_evaluateGoodsSpc: TextView? = view?.findViewById(R.id.tv_evaluateGoodsSpc)
    //花数
    var rb_star: AndRatingBar? = view?.findViewById(R.id.rb_star)
    //评论等级
    var tv_orderEvaStr: TextView? = view?.findViewById(R.id.tv_orderEvaStr)
    //评论内容显示
    var tv_evaluateContent: TextView? = view?.findViewById(R.id.tv_evaluateContent)
    //评论图片状态
    var ll_evaluateImgs: LinearLayout? = view?.findViewById(R.id.ll_evaluateImgs)
    //评论图片one
    var iv_evaluateOne: UImageView? = view?.findViewById(R.id.iv_evaluateOne)
    //评论图片two
    var iv_evaluateTwo: UImageView? = view?.findViewById(R.id.iv_evaluateTwo)
    //评论图片three
    var iv_evaluateThree: UImageView? = view?.findViewById(R.id.iv_evaluateThree)
}
