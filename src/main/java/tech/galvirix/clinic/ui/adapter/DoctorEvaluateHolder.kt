/*
 * Holds the five views of one evaluation row. It looks them up once when the holder is created, so
 * DoctorEvaluateAdapter can set them directly.
 */
package tech.galvirix.clinic.ui.adapter

import android.view.View
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView

import tech.galvirix.clinic.R

/**
 * 医生评价ViewHolder
 * **/
class DoctorEvaluateHolder(view: View):RCViewHolder(view) {

    /**
     * The layout must contain every id, because a missing view fails when it is assigned to these
     * non-null fields.
     */
    var iv_doctorHead: UImageView = view.findViewById(R.id.iv_doctorHead)
    var tv_doctorName: TextView = view.findViewById(R.id.tv_doctorName)
    var tv_service: TextView = view.findViewById(R.id.tv_service)
    var tv_evaTime: TextView = view.findViewById(R.id.tv_evaTime)
    var tv_evaContent: TextView = view.findViewById(R.id.tv_evaContent)

}
