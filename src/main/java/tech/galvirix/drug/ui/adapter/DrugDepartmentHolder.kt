/*
 * Holds the three views of a department row, looked up once when the holder is built. A field
 * stays null if the layout lacks its ID, so callers use safe calls.
 */
package tech.galvirix.drug.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.drug.R

class DrugDepartmentHolder(view: View) : RCViewHolder(view) {
    var rlDepartmentRoot: RelativeLayout? = null
    var departmentName: TextView? = null
    var selectIndex: View? = null

    init {
        rlDepartmentRoot = view.findViewById(R.id.rl_departmentRoot)
        departmentName = view.findViewById(R.id.tv_departmentName)
        selectIndex = view.findViewById(R.id.select_index)
    }

}
