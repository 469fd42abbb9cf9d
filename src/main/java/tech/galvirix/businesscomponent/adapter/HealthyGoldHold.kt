/*
 * Holds the views of one health-sign row, looked up once when the holder is built so the adapter's
 * convert can fill them on every bind without searching again.
 */
package tech.galvirix.businesscomponent.adapter

import android.view.View
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView

import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.view.HomeLineChatView

/**
 * view stays public because the adapter sets the whole-row click listener on it.
 */
class HealthyGoldHold(var view: View) : RCViewHolder(view) {

    /**
     * Each field is nullable, so a layout without one of these ids leaves it null and the
     * adapter's ?. calls skip it.
     */
    var ui_healthySigsImage: UImageView? = view.findViewById(R.id.ui_healthySigsImage)
    var tv_healthySigsName: TextView? = view.findViewById(R.id.tv_healthySigsName)
    var tv_healthyGold: TextView? = view.findViewById(R.id.tv_healthyGold)
    var tv_noneDataText: TextView? = view.findViewById(R.id.tv_noneDataText)
    var tv_oneDataText: TextView? = view.findViewById(R.id.tv_oneDataText)
    var tv_healthyGoldNone: TextView? = view.findViewById(R.id.tv_healthyGoldNone)
    var hlcv_chatLine: HomeLineChatView? = view.findViewById(R.id.hlcv_chatLine)
}
