/*
 * Binds article rows of a collection list to a selectable item view and gives every row the
 * listener passed to the constructor. Selection mode is kept in mTag and set through setSelect.
 */
package tech.galvirix.information.ui.adapter

import android.view.View

import com.android.baselib.ui.adapter.RCSingleAdapter
import com.android.baselib.ui.adapter.viewholder.RCViewHolder

import tech.galvirix.businesscomponent.bean.other.InformationArticleObj
import tech.galvirix.businesscomponent.view.InformationItemForSelectView
import tech.galvirix.information.R

class InformationColletionAdapter(layoutId:Int, datas:List<InformationArticleObj>,  var informationItemForSelectInter : InformationItemForSelectView.InformationItemForSelectInter):RCSingleAdapter<InformationArticleObj, InformationColletionAdapter.InformationColletionHolder>(layoutId,datas) {

    override fun convert(holder: InformationColletionHolder?, item: InformationArticleObj?) {
        super.convert(holder, item)
        item?.let {
            // mTag is read when the row is bound, so after setSelect a row shows the new mode only
            // once it is bound again.
            holder?.if_itemCollection?.initData(item,mTag)?.setEventInter( informationItemForSelectInter)
            holder?.if_itemCollection?.setTopVisible(false)
        }
    }


    private var  mTag:Boolean=false

    fun  setSelect(tag :Boolean){
        mTag=tag
    }


    inner class InformationColletionHolder(itemView: View): RCViewHolder(itemView) {
        /**
         * The cast is to a nullable type, so a layout without this id leaves the field null and
         * the safe calls in convert skip the row.
         */
        val if_itemCollection : InformationItemForSelectView? = itemView.findViewById(R.id.if_itemCollection) as InformationItemForSelectView?
    }

}
