/*
 * Holds the views of one nearby-store list row, looking each one up by id once when the holder is
 * built. Binding code can then fill in the avatar, name, hours, address and distance, and reach
 * the phone and address icons, without searching the row again.
 */
package tech.galvirix.drug.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView

import tech.galvirix.drug.R

class DrugNearDrugStoreHolder(view:View): RCViewHolder(view) {
    /**
     * These fields have non-null types, so if the row layout lacks any of these ids, construction
     * throws instead of leaving a null field.
     */
    var uiv_medicalInstitutionAvatar:UImageView = view.findViewById(R.id.uiv_medicalInstitutionAvatar)
    var tv_medicalInstitutionName:TextView = view.findViewById(R.id.tv_medicalInstitutionName)
    var tv_medicalInstitutionBusinessTime:TextView = view.findViewById(R.id.tv_medicalInstitutionBusinessTime)
    var tv_medicalInstitutionAddress:TextView = view.findViewById(R.id.tv_medicalInstitutionAddress)
    var tv_medicalInstitutionDistance:TextView = view.findViewById(R.id.tv_medicalInstitutionDistance)
    var iv_medicalInstitutionPhone:ImageView = view.findViewById(R.id.iv_medicalInstitutionPhone)
    var iv_medicalInstitutionAddress:ImageView = view.findViewById(R.id.iv_medicalInstitutionAddress)

}
