/*
 * Binds medicine category rows. The name goes to the text view, and when the item has a logo, the
 * image loads from the URL that DrugApi.initImageUrl builds, with a default placeholder.
 */
package tech.galvirix.drug.ui.adapter

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.drug.R
import tech.galvirix.drug.api.DrugApi
import tech.galvirix.drug.bean.other.DrugEcommerceObj

class DrugMedicineAdapter(layoutResId: Int, data: ArrayList<DrugEcommerceObj>) :
        RCSingleAdapter<DrugEcommerceObj, DrugMediconeHolder>(layoutResId, data) {

    override fun convert(holder: DrugMediconeHolder, item: DrugEcommerceObj?) {
        super.convert(holder, item)
        holder.tvDrugName?.text = item?.cat_name
        item?.cat_logo?.let {
            UImage.getInstance().load(mContext, DrugApi.initImageUrl(it).toString(), R.mipmap.icon_default_1_1, holder.ivMedicineImg)
        }

    }
}
