/*
 * Binds each reminder record to a list row: it sets the row's name, picks an icon from the
 * remindType code, and builds a status line from status and the nested remind schedule. Tapping
 * the row's root layout passes the record to the HealthRemindInter given at construction. The
 * inner holder finds the four row views once per row view, and convert reads them each time a row
 * is bound.
 */
package tech.galvirix.health.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.util.UTimeUtil

import tech.galvirix.health.bean.responseobj.RemindVoListObj
import tech.galvirix.health.service.MDateYYROperate

class HealthRemindListAdapter(layoutId: Int, data: MutableList<RemindVoListObj>,healthRemindInter :HealthRemindInter) : RCSingleAdapter<RemindVoListObj, HealthRemindListAdapter.HealthRemindListItemHolder>(layoutId, data)
{
    /**
     * The click listeners read this property when a row is tapped, so assigning a new callback
     * also affects rows already on screen.
     */
    var healthRemindInter :HealthRemindInter=healthRemindInter
    /**
     * The item is dereferenced with !!, so a null record throws. Every branch below sets both the
     * icon and the time text, so a recycled row never keeps the previous record's values.
     */
    override fun convert(holder: HealthRemindListItemHolder?, item: RemindVoListObj?) {
        super.convert(holder, item)
        holder?.rl_healthRemindRoot?.setOnClickListener {
            healthRemindInter.onClickEvent(item!!)
        }
        holder?.iv_healthRemindName?.text=item!!.remindName
        // The icon is chosen by the codes "BP", "BG", "drug" and "visit". Any other value,
        // including null, gets the custom icon.
        if( TextUtils.equals(item?.remindType,"BP")){
            holder?.iv_healthRemindLogo?.setBackgroundResource(tech.galvirix.health.R.mipmap.icon_sign_pressure)
        }else if( TextUtils.equals(item?.remindType,"BG")){
            holder?.iv_healthRemindLogo?.setBackgroundResource(tech.galvirix.health.R.mipmap.icon_sign_sugar)
        }else if( TextUtils.equals(item?.remindType,"drug")){
            holder?.iv_healthRemindLogo?.setBackgroundResource(tech.galvirix.health.R.mipmap.icon_yao_remind)
        }else if( TextUtils.equals(item?.remindType,"visit")){
            holder?.iv_healthRemindLogo?.setBackgroundResource(tech.galvirix.health.R.mipmap.icon_fuzheng_remind)
        }else{
            holder?.iv_healthRemindLogo?.setBackgroundResource(tech.galvirix.health.R.mipmap.icon_custom_remind)
        }
        // Status "0" shows only a fixed label and skips the schedule. Any other status, including
        // null, is treated as enabled.
        if( TextUtils.equals(item?.status,"0")){
            holder?.tv_healthRemindTime?.text="未开启"
        }else{
            if( TextUtils.equals(item?.remindType,"visit")){
                // This default text stays when remind is null or its time list is empty.
                holder?.tv_healthRemindTime?.text="已开启：提前一天"
                var remindTime = ""
                // When remind is present, remindTime must be non-null, because it is dereferenced
                // with !!.
                if( item?.remind!=null&& item?.remind!!.remindTime!!.size>0){
                    for(temp:Long in item?.remind?.remindTime!!){
                        // Each time is formatted as HH:mm with a trailing space, so two entries
                        // give text such as "08:00 20:00 ".
                        remindTime=remindTime+ UTimeUtil.formatTime("HH:mm",temp)+" "
                    }
                    // The text is the prefix, then beforeDays, then the day unit, then the joined
                    // times. For example, beforeDays 2 gives the prefix, "2", the unit and "08:00
                    // ".
                    holder?.tv_healthRemindTime?.text="已开启：提前"+item?.remind?.beforeDays+"天"+" " +remindTime
                }
            }else if( TextUtils.equals(item?.remindType,"free")){
                // A summary is written only when daySelect has exactly 7 characters. Otherwise
                // the time text is cleared.
                holder?.tv_healthRemindTime?.text=""
                // When remind is present, daySelect must be non-null, because !! throws on it.
                if( item?.remind!=null&& item?.remind!!.daySelect!!.length==7){
                    holder?.tv_healthRemindTime?.text="已开启："+ MDateYYROperate.getInstance()?.digitToWeek(item?.remind?.daySelect!!)
                }
            }else{
                // Other types start from empty text and show the daily prefix and joined times
                // only when at least one time exists.
                holder?.tv_healthRemindTime?.text=""
                var remindTime = ""
                if( item?.remind!=null&& item?.remind!!.remindTime!!.size>0){
                    for(temp:Long in item?.remind?.remindTime!!){
                        remindTime=remindTime+ UTimeUtil.formatTime("HH:mm",temp)+" "
                    }
                    holder?.tv_healthRemindTime?.text="已开启：每天"+" "+ remindTime
                }
            }
        }
    }

    /**
     * A view is null if the layout lacks its id. Convert uses safe calls on all of them.
     */
    inner class HealthRemindListItemHolder(itemView: View) : RCViewHolder(itemView) {
        val rl_healthRemindRoot:RelativeLayout?=itemView?.findViewById(tech.galvirix.health.R.id.rl_healthRemindRoot)
        val iv_healthRemindLogo: ImageView?=itemView?.findViewById(tech.galvirix.health.R.id.iv_healthRemindLogo)
        val iv_healthRemindName: TextView?=itemView?.findViewById(tech.galvirix.health.R.id.iv_healthRemindName)
        val tv_healthRemindTime: TextView?=itemView?.findViewById(tech.galvirix.health.R.id.tv_healthRemindTime)

    }

    interface HealthRemindInter{
        fun onClickEvent(obj:RemindVoListObj)
    }
}
