/*
 * Caches the one text view of a disease row. It is nullable, so a layout without that id yields
 * null and does not crash.
 */
package tech.galvirix.drug.ui.adapter

import android.view.View
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.drug.R

class DrugPartsDiseaseHolder(view:View): RCViewHolder(view) {
    var tvDiseaseName:TextView ?= view.findViewById(R.id.tv_diseaseName)

}
