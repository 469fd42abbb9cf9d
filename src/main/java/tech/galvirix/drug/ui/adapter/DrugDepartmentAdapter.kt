/*
 * Binds department rows, showing each row's name and styling it as selected or not from the item's
 * select flag.
 */
package tech.galvirix.drug.ui.adapter

import android.graphics.Typeface
import android.view.View

import com.android.baselib.ui.adapter.RCSingleAdapter

import tech.galvirix.drug.R
import tech.galvirix.drug.bean.other.DrugEcommerceObj

class DrugDepartmentAdapter(layoutResId: Int, data: ArrayList<DrugEcommerceObj>) :
        RCSingleAdapter<DrugEcommerceObj, DrugDepartmentHolder>(layoutResId, data) {

    override fun convert(holder: DrugDepartmentHolder, item: DrugEcommerceObj?) {
        super.convert(holder, item)
        holder.departmentName?.text = item?.cat_name
        // A null item or a null select flag throws here. Both branches set the marker, background
        // and typeface, so a reused row never keeps a previous item's look.
        if (item?.select!!) {
            holder.selectIndex?.visibility = View.VISIBLE
            holder.rlDepartmentRoot?.setBackgroundResource(R.color.color_FFFFFF)
            holder.departmentName?.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.selectIndex?.visibility = View.GONE
            holder.rlDepartmentRoot?.setBackgroundResource(R.color.color_F8F8F8)
            holder.departmentName?.typeface = Typeface.DEFAULT
        }
    }
}
