/*
 * Binds a list of DrugEcommerceObj items to rows of the given layout, writing each item's cat_name
 * into that row's holder.
 */
package tech.galvirix.drug.ui.adapter

import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.drug.bean.other.DrugEcommerceObj

class DrugPartsDiseaseAdapter(layoutResId:Int, data:MutableList<DrugEcommerceObj>?):
        RCSingleAdapter<DrugEcommerceObj, DrugPartsDiseaseHolder>(layoutResId,data) {

    /**
     * A null item still assigns its null cat_name, which clears the text. A missing view skips the
     * assignment.
     */
    override fun convert(holder: DrugPartsDiseaseHolder, item: DrugEcommerceObj?) {
        super.convert(holder, item)
        holder.tvDiseaseName?.text = item?.cat_name
    }
}
