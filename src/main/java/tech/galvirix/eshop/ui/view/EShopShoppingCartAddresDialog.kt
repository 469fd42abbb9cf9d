/*
 * Shows a bottom dialog listing shopping-cart delivery addresses and reports the user's choice
 * through ShoppingCartAddresListener. There is one shared instance, so showDialog overwrites the
 * view and state fields on each call, and the listener has to be set beforehand. showDialog
 * inflates the layout and builds the dialog. It then either fills the RecyclerView or switches to
 * the empty placeholder. Finally it wires the click handlers through initListener and shows the
 * dialog. clearDialog drops the stored context, listener and adapter once the caller is done with
 * it.
 */
package tech.galvirix.eshop.ui.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.ui.adapter.EShopShoppingCartAddresAdapter

class EShopShoppingCartAddresDialog {
    private var context: Context? = null
    private var tvNoData: TextView? = null                                                                                 // 仅空数据提示
    private var ivnoData: ImageView? = null                                                                                // 仅空数据提示
    private var ivClose: ImageView? = null                                                                                // 关闭弹窗
    private var isEmpty: Boolean = false                                                                                  // 是否空数据
    private var tvAffirm: TextView? = null                                                                                // 确定
    private var itemBean: EShopAddressObj? = null                                                                        // 地址
    private var rvDelivery: RecyclerView? = null                                                                          // 列表RV
    private var addresAdapter: EShopShoppingCartAddresAdapter? = null                                                     // 地址Adapter
    private var addresListener: ShoppingCartAddresListener? = null                                                        // 回调

    companion object {
        /**
         * A lazy, synchronized singleton. Every caller gets the same object, so its fields carry
         * over from one showDialog call to the next.
         */
        val instance: EShopShoppingCartAddresDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { EShopShoppingCartAddresDialog() }
    }

    /**
     * The listener is kept on the shared instance until it is replaced or clearDialog sets it to
     * null. It has to be set before any click for that click to be reported.
     */
    fun setonShoppingCartAddresListener(addresListener: ShoppingCartAddresListener) {
        this.addresListener = addresListener
    }

    /**
     * 展示对话框
     */
    fun showDialog(context: Context?, addresList: ArrayList<EShopAddressObj>?) {
        this.context = context
        val view = View.inflate(context, R.layout.eshop_dialog_shopping_cart_addres, null)
        ivClose = view.findViewById<ImageView>(R.id.iv_affirmClose)
        rvDelivery = view.findViewById<RecyclerView>(R.id.rv_delivery)
        ivnoData = view.findViewById<ImageView>(R.id.iv_noData)
        tvNoData = view.findViewById<TextView>(R.id.tv_noData)
        tvAffirm = view.findViewById<TextView>(R.id.tv_affirm)
        val dialog = MCommonDialogOperate.instance.getDialog(view, false
                , R.style.dialog_transparent, 0, Gravity.BOTTOM, -1, -2, null)
        dialog.setCanceledOnTouchOutside(true)
        // For a non-empty list, the first address becomes itemBean. The confirm button then
        // returns it even if no row is tapped: with three addresses, confirm passes (false,
        // list[0]).
        if (addresList != null && addresList.size > 0) {
            itemBean = addresList[0]
            // The `!!` throws if showDialog receives a null context together with a non-empty
            // list.
            addresAdapter = EShopShoppingCartAddresAdapter(context!!, addresList)
            rvDelivery?.layoutManager = LinearLayoutManager(context)
            rvDelivery?.adapter = addresAdapter
            rvDelivery?.isNestedScrollingEnabled = false
            addresAdapter?.setOnAddresClickListener(object : EShopShoppingCartAddresAdapter.AddresClickListener {
                override fun onAddresClickListener(itemBean: EShopAddressObj?) {
                    // A click reported by the adapter's own address listener passes false and the
                    // clicked item, then closes the dialog.
                    addresListener?.onShoppingCartAddresListener(false, itemBean)
                    dialog.dismiss()
                }
            })
            isEmpty = false
        } else {
            // With a null or empty list, the placeholder replaces the list and the confirm text
            // changes. Confirm then reports (true, null).
            rvDelivery?.visibility = View.GONE
            ivnoData?.visibility = View.VISIBLE
            tvNoData?.visibility = View.VISIBLE
            tvAffirm?.text = "+  添加地址"
            itemBean = null
            isEmpty = true
        }
        initListener(dialog)
        MournModelUtil.instance.initMournModelUI(view)
        dialog.show()
    }

    /**
     * 初始化事件
     */
    private fun initListener(dialog: Dialog?) {
        // Closing sends no callback, so the caller learns nothing about a dismissal made this way.
        ivClose?.setOnClickListener { dialog?.dismiss() }
        tvAffirm?.setOnClickListener {
            // The first argument follows isEmpty here. Row clicks always
            // pass false.
            addresListener?.onShoppingCartAddresListener(isEmpty, itemBean)
            dialog?.dismiss()
        }
        // A row click marks as selected only the items whose addrId equals the clicked one.
        // TextUtils.equals counts two nulls as equal, so if the clicked addrId is null, every item
        // with a null addrId is selected. The cast of adapter.data to ArrayList throws if the
        // adapter holds another list type.
        addresAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            val addressObj = adapter.getItem(position) as EShopAddressObj
            for (item in adapter.data as ArrayList<EShopAddressObj>) {
                item.isSelect = (TextUtils.equals(addressObj.addrId, item.addrId))
            }
            addresListener?.onShoppingCartAddresListener(false, addressObj)
            dialog?.dismiss()
        }
    }

    /**
     * Only the context, listener and adapter are cleared; the view fields and itemBean stay until
     * the next showDialog.
     */
    fun clearDialog() {
        context = null
        addresListener = null
        addresAdapter = null
    }

    interface ShoppingCartAddresListener {
        /**
         * isEmpty is true only when confirm is pressed on an empty list; every other path passes
         * false.
         */
        fun onShoppingCartAddresListener(isEmpty: Boolean?, addressObj: EShopAddressObj?)                                 // 地址点击监听(是否mty地址，地址数据)
    }
}
