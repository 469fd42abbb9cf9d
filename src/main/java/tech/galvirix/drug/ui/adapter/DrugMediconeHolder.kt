/*
 * Holds a medicine row's image and name views, found once when the holder is built; either stays
 * null if the layout lacks its ID.
 */
package tech.galvirix.drug.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.drug.R

class DrugMediconeHolder(view: View) : RCViewHolder(view) {
    var ivMedicineImg: ImageView? = null
    var tvDrugName: TextView? = null

    init {
        ivMedicineImg = view.findViewById(R.id.iv_medicineImg)
        tvDrugName = view.findViewById(R.id.tv_drugName)

    }
}
