/*
 * Lists delivery addresses, each row showing the state, city, district and street joined without
 * separators next to a select icon. Tapping the icon makes that row the only selected address,
 * reports the item through AddresClickListener and rebinds every row so the icons follow the
 * isSelect flags.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopAddressObj

class EShopShoppingCartAddresAdapter : BaseQuickAdapter<EShopAddressObj, BaseViewHolder> {

    private var addresClickListener: AddresClickListener? = null
    /**
     * Filled only by the context constructor. The click handler looks up positions in it, so with
     * the other constructor indexOf returns -1 for every entry.
     */
    private var dataList: ArrayList<EShopAddressObj> = ArrayList();
    private var context: Context? = null

    constructor(layoutResId: Int, itemDatas: ArrayList<EShopAddressObj>) : super(layoutResId, itemDatas) {

    }

    constructor(context: Context, itemDatas: ArrayList<EShopAddressObj>)
            : this(R.layout.eshop_item_shopping_cart_addres, itemDatas) {
        this.context = context
        this.dataList = itemDatas
    }

    fun setOnAddresClickListener(addresClickListener: AddresClickListener?) {
        this.addresClickListener = addresClickListener
    }

    override fun convert(helper: BaseViewHolder?, item: EShopAddressObj?) {
        val ivSelectAddres = helper?.getView<ImageView>(R.id.iv_selectAddres)
        val tvAddres = helper?.getView<TextView>(R.id.tv_addres)
        tvAddres?.text = "${item?.receiverState}${item?.receiverCity}${item?.receiverDistrict}${item?.receiverAddress}"
        if (item != null && item.isSelect) {
            ivSelectAddres?.setImageResource(R.mipmap.icon_agree_ok)
        } else {
            ivSelectAddres?.setImageResource(R.mipmap.icon_agree_no)
        }
        ivSelectAddres?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each entry is selected only when its index in dataList equals the tapped
                // position; tapping row 1 of A, B, C leaves only B selected. indexOf returns the
                // first equal entry, so equal duplicates share its index.
                val index: Int = helper!!.adapterPosition;
                for (eshopAddresBean: EShopAddressObj? in data) {
                    eshopAddresBean?.isSelect = dataList.indexOf(eshopAddresBean) == index
                }
                addresClickListener?.onAddresClickListener(item)
                notifyDataSetChanged()
            }
        })
    }


    public interface AddresClickListener {
        fun onAddresClickListener(itemBean: EShopAddressObj?)
    }
}
