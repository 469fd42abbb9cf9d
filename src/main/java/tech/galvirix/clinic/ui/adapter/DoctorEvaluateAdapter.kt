/*
 * Fills one row of a doctor-evaluation list from one evaluation record. It uses the
 * DoctorEvaluateHolder views to show the reviewer name, a formatted time, an avatar, the text and
 * a label taken from the score.
 */
package tech.galvirix.clinic.ui.adapter

import android.text.TextUtils

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.clinic.R
import tech.galvirix.clinic.bean.response.DoctorEvaluateListObj

class DoctorEvaluateAdapter(layoutResId: Int, data: List<DoctorEvaluateListObj>?):
        RCSingleAdapter<DoctorEvaluateListObj, DoctorEvaluateHolder>(layoutResId, data) {

    override fun convert(holder: DoctorEvaluateHolder, item: DoctorEvaluateListObj?) {
        super.convert(holder, item)
        holder.tv_doctorName.text = item?.userName
        // createDate must be non-null or the double-bang throws. From here on, item is treated as
        // non-null.
        holder.tv_evaTime.text = MDateOperate.getInstance().formatTimeForRuleOne(item?.createDate!!)

        // A hide value of 1 hides the reviewer's own image and shows the default instead. Any
        // other value loads smallImg, with that default as the placeholder.
        if (item.hide == 1) {
            holder.iv_doctorHead.setImageResource(R.mipmap.img_doctor_def)
        } else
            UImage.getInstance().load(mContext, item.smallImg, R.mipmap.img_doctor_def, holder.iv_doctorHead)

        // Both an empty and a null evaluateContent fall back to the fixed placeholder text.
        if (!TextUtils.isEmpty(item.evaluateContent)) {
            holder.tv_evaContent.text = item.evaluateContent
        } else {
            holder.tv_evaContent.text = "此评价无文字分享"
        }

        // Only scores 0, 3, 4 and 5 have a label; other values clear tv_service.
        when (item.score) {
            0 -> {
                holder.tv_service.text = "不满意"
            }
            3 -> {
                holder.tv_service.text = "一般"
            }
            4 -> {
                holder.tv_service.text = "满意"
            }
            5 -> {
                holder.tv_service.text = "很满意"
            }
            else -> {
                holder.tv_service.text = ""
            }
        }
    }


}
