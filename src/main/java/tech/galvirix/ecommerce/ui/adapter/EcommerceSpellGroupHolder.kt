/*
 * Holds the views of a group-buy row, each looked up once by id in the constructor. The other
 * fields are nullable because findViewById returns null when the layout lacks an id.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import tech.galvirix.ecommerce.R

class EcommerceSpellGroupHolder(view: View) :
    RCViewHolder(view) {
    /**
     * The root view is kept in a public field because the adapter attaches the row's click
     * listener to it.
     */
    var view: View = view
    var iv_goodsImages: ImageView? = view.findViewById(R.id.iv_goodsImages)
    var tv_spellGroupTitle: TextView? = view.findViewById(R.id.tv_spellGroupTitle)
    var tv_spellExplain: TextView? = view.findViewById(R.id.tv_spellExplain)
    var tv_spellPric: TextView? = view.findViewById(R.id.tv_spellPric)
    var tv_originalPrice: TextView? = view.findViewById(R.id.tv_originalPrice)
    var ll_spellGroup: LinearLayout? = view.findViewById(R.id.ll_spellGroup)
    var tv_spellGroupPeopleNum: TextView? = view.findViewById(R.id.tv_spellGroupPeopleNum)
    var tv_beenSpellPeople: TextView? = view.findViewById(R.id.tv_beenSpellPeople)
    var tv_spellGroupStatic: TextView? = view.findViewById(R.id.tv_spellGroupStatic)

}
