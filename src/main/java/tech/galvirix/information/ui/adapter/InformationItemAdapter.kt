/*
 * Binds article rows to one of two item views, chosen by how many comma-separated images the
 * article has. The view not chosen is hidden, so a recycled row never shows both.
 */
package tech.galvirix.information.ui.adapter

import android.view.View

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.businesscomponent.view.InformationItemOneView
import tech.galvirix.businesscomponent.view.InformationItemTwoView
import tech.galvirix.information.R

class InformationItemAdapter(layoutId: Int, datas: List<InformationArticleObj>) : RCSingleAdapter<InformationArticleObj, InformationItemAdapter.InformationItemHolder>(layoutId, datas) {
    override fun convert(holder: InformationItemHolder?, item: InformationArticleObj?) {
        super.convert(holder, item)
        // split always returns at least one entry, so length is null only when item or
        // articleImage is null. In that case both views are hidden.
        var length = item?.articleImage?.split(",")
        if (length == null) {
            holder?.v_itemOne?.visibility = View.GONE
            holder?.v_itemTwo?.visibility = View.GONE
        } else if (length.size == 1) {
            holder?.v_itemTwo?.visibility = View.GONE
            holder?.v_itemOne?.visibility = View.VISIBLE
            holder?.v_itemOne?.initData(item!!)
        } else {
            holder?.v_itemOne?.visibility = View.GONE
            holder?.v_itemTwo?.visibility = View.VISIBLE
            holder?.v_itemTwo?.initData(item!!)
        }
    }

    inner class InformationItemHolder(itemView: View) : RCViewHolder(itemView) {
        val v_itemOne: InformationItemOneView? = itemView.findViewById(R.id.v_itemOne) as InformationItemOneView?
        val v_itemTwo: InformationItemTwoView? = itemView.findViewById(R.id.v_itemTwo) as InformationItemTwoView?
    }

}
