/*
 * Lists timed reminders, each showing its time as HH:mm and a switch image for its status. Taps on
 * the time text or on the switch pass the record to HealthSignRemindInter. Neither tap changes the
 * record or the image, so the owner must update the record and rebind the row. A null record
 * leaves the row views unchanged.
 */
package tech.galvirix.health.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.util.UTimeUtil

import tech.galvirix.health.R
import tech.galvirix.health.bean.responseobj.SignBloodObj

class HealthSignRemindListAdapter(
    layoutId: Int,
    data: MutableList<SignBloodObj>,
    healthSignRemindInter: HealthSignRemindInter
) : RCSingleAdapter<SignBloodObj,
        HealthSignRemindListAdapter.HealthRemindListItemHolder>(layoutId, data) {

    var healthSignRemindInter: HealthSignRemindInter = healthSignRemindInter
    override fun convert(holder: HealthRemindListItemHolder?, item: SignBloodObj?) {
        super.convert(holder, item)
        if (item != null) {
            // The remindTime value is required, because !! throws when it is null.
            holder?.iv_signRemindTime?.text = UTimeUtil.formatTime("HH:mm", item.remindTime!!)
            // Only status "1" shows the switch on. "0", null or any other value shows it off.
            if (TextUtils.equals(item.status, "1")) {
                holder?.swt_signRemind?.setImageResource(R.mipmap.icon_remind_switch_on)
            } else {
                holder?.swt_signRemind?.setImageResource(R.mipmap.icon_remind_switch_off)
            }
            holder?.iv_signRemindTime?.setOnClickListener {
                healthSignRemindInter.onModifyTimeClickEvent(item)
            }
            holder?.swt_signRemind?.setOnClickListener {
                // This passes the requested new state: true whenever status is not "1". For
                // example, status "0" asks for true.
                healthSignRemindInter.onModifyStateClickEvent(item,
                        !TextUtils.equals(item.status, "1")
                )
            }
        }

    }

    inner class HealthRemindListItemHolder(itemView: View) : RCViewHolder(itemView) {
        val iv_signRemindTime: TextView? = itemView?.findViewById(R.id.iv_signRemindTime)
        val swt_signRemind: ImageView? = itemView?.findViewById(R.id.swt_signRemind)

    }

    interface HealthSignRemindInter {
        fun onModifyTimeClickEvent(obj: SignBloodObj)
        /**
         * isChecked is the target state, not the current one.
         */
        fun onModifyStateClickEvent(obj: SignBloodObj, isChecked: Boolean)
    }
}
