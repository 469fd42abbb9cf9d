/*
 * Binds each logistics entry to a timeline row and decides, from the row's position, which
 * connector lines, dots and status title appear. The first row hides its upper connector. It then
 * shows either a red dot alone or a gray-dot view with a status title, chosen by the state string
 * given at construction. The last row drops its lower connector and shows a trailing blank block.
 * Every other row gets both connectors and a gray dot with its own background. The entry's context
 * text goes through SpannableStringUtil, and ftime is shown as the time.
 */
package tech.galvirix.eshop.ui.adapter

import android.text.TextUtils
import android.view.View

import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.LogisticsItem
import tech.galvirix.eshop.util.SpannableStringUtil

/**
 * 物流信息适配器
 */
class EShopLogisticsAdapter constructor(layoutResId: Int, itemData: ArrayList<LogisticsItem>, var state: String) :
        RCSingleAdapter<LogisticsItem, EShopLogisticsHolder>(layoutResId, itemData) {

    /**
     * Holds the list given at construction, and the last-row check uses its size, so it must match
     * the rows actually shown or the wrong row loses its lower connector.
     */
    var itemData: ArrayList<LogisticsItem> = itemData

    override fun convert(helper: EShopLogisticsHolder?, item: LogisticsItem?) {
        super.convert(helper, item)

        // Each branch sets visibility explicitly because holders are recycled, so a view once
        // bound as the first row must get its upper connector back at other positions.
        if (helper?.adapterPosition == 0)
            helper.time_line_up_view?.visibility = View.INVISIBLE// 进度条
        else
            helper?.time_line_up_view?.visibility = View.VISIBLE// 进度条

        when {
            // With a single entry, position 0 is also the last, so that row hides both connectors:
            // the upper as INVISIBLE, which keeps its space, and the lower as GONE.
            helper?.adapterPosition == itemData.size - 1 -> {
                helper.time_line_down_view?.visibility = View.GONE// 进度条
                helper.view_lastBlock?.visibility = View.VISIBLE// 空白块
            }
            else -> {
                helper?.time_line_down_view?.visibility = View.VISIBLE// 进度条
                helper?.view_lastBlock?.visibility = View.GONE// 空白块
            }
        }
        when {
            helper?.adapterPosition == 0 -> {
                when {
                    // State "3" shows only the red dot and no title; any other state shows the
                    // gray-dot view and a title.
                    TextUtils.equals(state, "3") -> {
                        helper.view_logisticsDotRed?.visibility = View.VISIBLE//状态标题下面的小红点的容器
                        helper.view_logisticsDotGray?.visibility = View.GONE//状态标题下面的小灰点的容器
                        helper.tv_logisticsTitle?.visibility = View.GONE//状态标题
                    }
                    else -> {
                        helper?.view_logisticsDotGray?.visibility = View.VISIBLE//状态标题下面的小灰点的容器
                        // The first row's dot gets a different background from later rows, and
                        // both are set on every bind so a recycled view never keeps the other's.
                        helper?.view_logisticsDotGray?.setBackgroundResource(R.drawable.m_shape_oval_solid_ff6d3d)
                        helper?.view_logisticsDotRed?.visibility = View.GONE//状态标题下面的小红点的容器
                        // States not matched below, for example "2", fall through to the final
                        // else title.
                        helper?.tv_logisticsTitle?.visibility = View.VISIBLE//状态标题
                        //运单状态标题
                        when (state) {
                            "1" -> helper?.tv_logisticsTitle?.text = "已揽收"
                            "4" -> helper?.tv_logisticsTitle?.text = "退签"
                            "5" -> helper?.tv_logisticsTitle?.text = "派件中"
                            "6" -> helper?.tv_logisticsTitle?.text = "退回"
                            "7" -> helper?.tv_logisticsTitle?.text = "收件人拒签"
                            else -> helper?.tv_logisticsTitle?.text = "疑难"
                        }
                    }
                }
            }
            else -> {
                helper?.tv_logisticsTitle?.visibility = View.GONE// 状态标题
                helper?.view_logisticsDotGray?.visibility = View.VISIBLE// 状态标题下面的小灰点的容器
                helper?.view_logisticsDotRed?.visibility = View.GONE// 状态标题下面的小红点的容器
                helper?.view_logisticsDotGray?.setBackgroundResource(R.drawable.m_shape_oval_solid_ccc_size_5)
            }
        }

        //运单内容
        SpannableStringUtil.setTelUrl(mContext, helper?.tv_logisticsContent, item?.context)
        // This text is assigned after setTelUrl runs on the same view, so any text setTelUrl
        // placed there is overwritten.
        helper?.tv_logisticsContent?.text = SpannableStringUtil.zhuanHuanTelUrl(mContext, item?.context)

        //归档日期
        helper?.tv_logisticsTime?.text = item?.ftime
    }


}
