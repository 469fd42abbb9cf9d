/*
 * Binds nearby drugstore rows and wires up their phone and address buttons. convert fills in the
 * name, address, distance, image and a fixed business-hours string. Then, for a non-null item, it
 * replaces both buttons' click listeners, so taps act on the store now bound to the row. The phone
 * button asks for confirmation in a dialog before opening the dialer, and the address button opens
 * the map screen with the store's location.
 */
package tech.galvirix.drug.ui.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.botulib.bean.MLocationMapGoObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity
import tech.galvirix.drug.R
import tech.galvirix.drug.bean.other.DrugStoreBeen

class DrugNearDrugStoreAdapter(layoutResId: Int, data: MutableList<DrugStoreBeen>?) :
        RCSingleAdapter<DrugStoreBeen, DrugNearDrugStoreHolder>(layoutResId, data) {
    override fun convert(holder: DrugNearDrugStoreHolder, item: DrugStoreBeen?) {
        // The text fields are written even for a null item. In the distance line below, value
        // "1.2" and unit "km" show as "1.2km", and a null item or field appears as the text
        // "null".
        super.convert(holder, item)
        //初始化名称
        holder.tv_medicalInstitutionName.text = item?.drugstoreName
        //初始化位置
        holder.tv_medicalInstitutionAddress.text = item?.address
        //显示距离
        holder.tv_medicalInstitutionDistance.text = "${item?.value}${item?.unit}"
        //初始化头像
        if (item != null) {
            // A store without an image URL gets the default image; the load also drops one still
            // running for the row's earlier store.
            UImage.getInstance().load(mContext, item.drugstoreImageUrl, R.mipmap.icon_default_1_1, holder.uiv_medicalInstitutionAvatar)
        }
        //初始化营业时间
        holder.tv_medicalInstitutionBusinessTime.text = mContext.getString(R.string.str_work_time)

        //初始化事件
        if (item != null) {
            initMedicalInstitutionEvent(holder, item)
        }
    }

    private fun initMedicalInstitutionEvent(holder: DrugNearDrugStoreHolder, item: DrugStoreBeen) {

        holder.iv_medicalInstitutionPhone.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val moduleRemindDialogObj = RemindDialogObj()
                // The dialog text is the phone number, which must be non-null when the button is
                // tapped, or !! throws.
                moduleRemindDialogObj.initContent(item.phone!!, R.color.color_2B2B2B, 20.0f, true)
                moduleRemindDialogObj.initLeftBtn("呼叫", R.color.color_FE5A00, 16.0f, true)
                moduleRemindDialogObj.initRightBtn("取消", R.color.color_777777, 16.0f, false)
                MRemindDialogOperate.getInstance().showRemindDialog(moduleRemindDialogObj, object : RemindDialogInter {
                    // The right button adds no action of its own.
                    override fun rightBtnEvent() {

                    }

                    override fun leftBtnEvent() {
                        // ACTION_DIAL opens the dialer with the number filled in; for example,
                        // "tel:" joined with "12345" gives "tel:12345". The call itself is left to
                        // the user.
                        val intent1 = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse(TextUtils.concat("tel:", item.phone).toString())
                        intent1.data = data
                        mContext.startActivity(intent1)
                    }
                })

            }
        })
        holder.iv_medicalInstitutionAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, MLocationMapGoActivity::class.java)
                // Name, address, latitude and longitude must all be non-null at tap time, or !!
                // throws before the map screen opens.
                intent.putExtra("M_OBJ", MLocationMapGoObj(item.drugstoreName!!, item.address!!,
                        item.latitude!!.toDouble(), item.longitude!!.toDouble()))
                mContext.startActivity(intent)
            }
        })
    }
}
