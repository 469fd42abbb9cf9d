/*
 * Fills one row of a doctor list from a doctor record, showing a selection icon, a photo, name,
 * title, hospital, department and a specialty line. convert runs for each row shown, and every
 * branch writes a value, so a recycled row never keeps the previous doctor's data.
 */
package tech.galvirix.clinic.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.clinic.R
import tech.galvirix.clinic.bean.response.ClinicDoctorListKtObj

class ClinicDoctorOnLineListAdapter : BaseQuickAdapter<ClinicDoctorListKtObj, BaseViewHolder> {

    constructor(layoutId: Int, data: ArrayList<ClinicDoctorListKtObj>?) : super(layoutId, data)

    /**
     * Uses the fixed online-doctor row layout. The other constructor lets a caller pass a
     * different layout that has the same view ids.
     */
    constructor(data: ArrayList<ClinicDoctorListKtObj>?
    ) : this(R.layout.clinic_adapter_doctor_on_line_item, data)

    override fun convert(helper: BaseViewHolder?, item: ClinicDoctorListKtObj?) {

        val iv_select = helper?.getView<ImageView>(R.id.iv_select)
        val iv_photo = helper?.getView<UImageView>(R.id.iv_photo)
        val tv_doctorName = helper?.getView<TextView>(R.id.tv_doctorName)
        val tv_doctorPosition = helper?.getView<TextView>(R.id.tv_doctorPosition)
        val tv_clinicName = helper?.getView<TextView>(R.id.tv_clinicName)
        val tv_clinicDepartment = helper?.getView<TextView>(R.id.tv_clinicDepartment)
        val tv_indications = helper?.getView<TextView>(R.id.tv_indications)

        // The item and its isSelect flag must be non-null here, because the double-bang throws
        // otherwise. After this line, item is treated as non-null.
        if (item?.isSelect!!) {
            iv_select?.setImageResource(R.mipmap.icon_xuanze)
        } else {
            iv_select?.setImageResource(R.mipmap.icon_xuanze_kong)
        }
        // A non-null URL is loaded with the default doctor image as the placeholder. A null URL
        // gets that default image set directly below, so a recycled row shows no stale photo.
        item.photoUrl?.run {

            UImage.getInstance().load(mContext, this, R.mipmap.img_doctor_def, iv_photo)
        }
        if (item.photoUrl == null) {
            iv_photo?.setImageResource(R.mipmap.img_doctor_def)
        }

        // Empty or null text is written as an empty string rather than skipped, which clears the
        // recycled view.
        if (!TextUtils.isEmpty(item.name)) {

            tv_doctorName?.text = item.name
        } else {
            tv_doctorName?.text = ""
        }

        if (!TextUtils.isEmpty(item.title)) {

            tv_doctorPosition?.text = item.title
        } else {
            tv_doctorPosition?.text = ""
        }

        if (!TextUtils.isEmpty(item.hospitalName)) {

            tv_clinicName?.text = item.hospitalName
        } else {
            tv_clinicName?.text = ""
        }

        if (!TextUtils.isEmpty(item.departmentName)) {

            tv_clinicDepartment?.text = item.departmentName
        } else {
            tv_clinicDepartment?.text = ""
        }


        // An empty or null adept value still shows the fixed prefix with a fallback phrase, so
        // this line is never blank.
        if (TextUtils.isEmpty(item.adept)) {
            tv_indications?.text = "擅长：暂无擅长"
        } else {
            tv_indications?.text = "擅长：${item.adept}"
        }
    }
}
