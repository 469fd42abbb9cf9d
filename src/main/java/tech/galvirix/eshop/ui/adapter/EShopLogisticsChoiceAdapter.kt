/*
 * Lists logistics companies, each row showing the company name and a selected or unselected icon
 * read from the bean's isSelect flag. Selection is single-choice by id: isSelectItem clears every
 * flag in dataList, sets it again where logisticsId matches, stores the bean in mBean and redraws
 * all rows. Data should be replaced through setBeans, so that dataList stays the list the adapter
 * displays.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceBean

class EShopLogisticsChoiceAdapter : BaseQuickAdapter<EShopLogisticsChoiceBean, BaseViewHolder> {
    private var context: Context? = null
    private var dataList: List<EShopLogisticsChoiceBean>? = ArrayList()
    /**
     * Last bean passed to isSelectItem; setBeans does not clear it.
     */
    var mBean: EShopLogisticsChoiceBean? = null
    constructor(context: Context?, beans: List<EShopLogisticsChoiceBean>?) : this(R.layout.eshop_logistics_choice_item, beans) {
        this.context = context
        this.dataList = beans
    }

    constructor(layoutId: Int, beans: List<EShopLogisticsChoiceBean>?) : super(layoutId, beans) {}

    override fun convert(helper: BaseViewHolder?, item: EShopLogisticsChoiceBean?) {
        helper?.layoutPosition
        val tvCom = helper?.itemView?.findViewById<TextView>(R.id.tab_tv)
        val selectIcon = helper?.itemView?.findViewById<ImageView>(R.id.selectIcon)
        tvCom?.text = item?.expressCompany

        // A null item shows the unselected icon.
        if (item != null && item.isSelect) {
            selectIcon?.setImageResource(R.mipmap.icon_agree_ok)
        } else {
            selectIcon?.setImageResource(R.mipmap.icon_agree_no)
        }

    }

    /***
     * 数据源改变
     * **/
    fun setBeans(beans: List<EShopLogisticsChoiceBean>?) {
        this.dataList = beans
        setNewData(beans)
    }


    fun isSelectItem(bean: EShopLogisticsChoiceBean) {
        this.mBean=bean
        // With a null or empty list no flag changes, but mBean is still stored and all rows
        // redraw; two beans sharing a logisticsId would both be marked.
        if (dataList!=null && dataList?.size ?: 0 > 0) {
            for (item in dataList!!) {
                item.isSelect = false

                if (mBean!=null && mBean?.logisticsId==item.logisticsId){
                    item.isSelect=true
                }

            }
        }
        notifyDataSetChanged()
    }

}
