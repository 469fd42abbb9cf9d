/*
 * Shows a list of repeat options, each with a name and a check icon driven by its isSelected flag.
 * Tapping a row flips that flag on the record in the shared data list and then signals
 * HealthRepeatRemindInter with no argument. The owner reads the selection back from that list.
 */
package tech.galvirix.health.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.health.R
import tech.galvirix.health.bean.responseobj.HealthRepeatRemindObj

class HealthRepeatRemindListAdapter(
    layoutId: Int,
    data: MutableList<HealthRepeatRemindObj>,
    repeatHealthRemindInter: HealthRepeatRemindInter
) : RCSingleAdapter<HealthRepeatRemindObj, HealthRepeatRemindListAdapter.HealthRemindListItemHolder>(
    layoutId,
    data
) {
    var repeatHealthRemindInter: HealthRepeatRemindInter = repeatHealthRemindInter
    override fun convert(holder: HealthRemindListItemHolder?, item: HealthRepeatRemindObj?) {
        super.convert(holder, item)
        holder?.tv_repeatRemindName?.setText(item!!.name)
        // The isSelected flag must be non-null. The icon is set on both branches so that a
        // recycled row never shows a stale state.
        if (item?.isSelected!!) {
            holder?.iv_repeatSelected?.setBackgroundResource(R.mipmap.m_icon_select_status_yes)
        } else {
            holder?.iv_repeatSelected?.setBackgroundResource(R.mipmap.m_icon_select_status_no)
        }
        holder?.rl_repeatRemindRoot?.setOnClickListener(View.OnClickListener {
            // The record is changed before the callback. The icon is not updated here, so it
            // changes only when convert runs again for this row.
            item?.isSelected = !item?.isSelected!!
            repeatHealthRemindInter.onClickEvent()
        })
    }

    inner class HealthRemindListItemHolder(itemView: View) : RCViewHolder(itemView) {
        val rl_repeatRemindRoot: RelativeLayout? =
            itemView?.findViewById(R.id.rl_repeatRemindRoot)
        val iv_repeatSelected: ImageView? = itemView?.findViewById(R.id.iv_repeatSelected)
        val tv_repeatRemindName: TextView? = itemView?.findViewById(R.id.tv_repeatRemindName)
    }

    interface HealthRepeatRemindInter {
        /**
         * This call carries no data, so the callee must read isSelected from the data list to
         * learn what changed.
         */
        fun onClickEvent()
    }
}
