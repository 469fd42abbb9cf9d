/*
 * Holds the views of one logistics timeline row, looked up by id once per holder: content, status
 * title and time texts, upper and lower connector lines, red and gray dot views and a trailing
 * blank block. EShopLogisticsAdapter shows or hides these for each position.
 */
package tech.galvirix.eshop.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.eshop.R

class EShopLogisticsHolder(view: View) : RCViewHolder(view) {
    var ll_lineHeight : LinearLayout?= view.findViewById(R.id.ll_lineHeight)
    var tv_logisticsContent : TextView?= view.findViewById(R.id.tv_logisticsContent)         //运单内容
    var tv_logisticsTitle : TextView?= view.findViewById(R.id.tv_logisticsTitle)               //状态标题
    var tv_logisticsTime : TextView?= view.findViewById(R.id.tv_logisticsTime)                   //归档日期
    var time_line_up_view : View?= view.findViewById(R.id.time_line_up_view)                     //上部的进度条
    /**
     * Both dot views are declared as TextView, so their layout ids must be TextViews or
     * subclasses, or the cast fails when the holder is created.
     */
    var view_logisticsDotRed : TextView?= view.findViewById(R.id.view_logisticsDotRed)       //状态标题下面的小红点的容器
    var view_logisticsDotGray : TextView?= view.findViewById(R.id.view_logisticsDotGray)     //状态标题下面的小灰点的容器
    var time_line_down_view : View?= view.findViewById(R.id.time_line_down_view)                   //下部的进度条
    var view_lastBlock : View?= view.findViewById(R.id.view_lastBlock)           //最后的空白块

}
