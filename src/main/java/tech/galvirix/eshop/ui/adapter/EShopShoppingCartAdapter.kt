/*
 * Binds each shop group of a shopping cart to a row that holds the shop name, a shop-level select
 * icon and a nested goods list driven by its own EShopShoppingCartGoodsAdapter. Selection flows
 * both ways. Toggling the shop icon marks every goods entry through shoppingAllSelect, and a goods
 * change reported by the nested adapter recomputes the shop's isShoppingSelect from its goods. The
 * static EShopShoppingCartActivity.isEdit flag decides which goods statuses count in both
 * directions, and it also blocks opening goods details. Price, spec, selection and delete events
 * are passed up through ShoppingCartListener, and a delete is first confirmed in a remind dialog.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.ui.activity.EShopShoppingCartActivity

class EShopShoppingCartAdapter: BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {
    private var context: Context? = null
    private var shoppingCartListener: ShoppingCartListener? = null
    /**
     * Reassigned on every convert, so it refers only to the adapter of the row bound last; each
     * row's listeners are attached to its own instance at bind time.
     */
    private var goodsAdapter: EShopShoppingCartGoodsAdapter? = null

    constructor(layoutResId: Int, itemDatas: ArrayList<OrderGoodsBean>) : super(layoutResId, itemDatas) {

    }

    fun setOnClickGoodsListener(shoppingCartListener: ShoppingCartListener) {
        this.shoppingCartListener = shoppingCartListener
    }

    /**
     * Keeps the context used for the nested layout managers and for starting the details screen;
     * mData is set to the same list already given to the super constructor.
     */
    constructor(context: Context, itemDatas: ArrayList<OrderGoodsBean>)
            : this(R.layout.eshop_item_shopping_cart, itemDatas) {
        this.context = context
        this.mData = itemDatas;
    }

    override fun convert(helper: BaseViewHolder?, item: OrderGoodsBean?) {
        val rvShoppingList = helper?.getView<RecyclerView>(R.id.rv_shoppingList)
        val tvShoppingName = helper?.getView<TextView>(R.id.tv_shoppingName)
        val ivShoppingSelect = helper?.getView<ImageView>(R.id.iv_shoppingSelect)

        tvShoppingName?.text = item?.shoppingName

        // A new goods adapter is built on each bind, so goods state lives in item.goodsList rather
        // than in the adapter.
        goodsAdapter = EShopShoppingCartGoodsAdapter(context, item?.shoppingId, item?.goodsList)
        rvShoppingList?.layoutManager = LinearLayoutManager(context)
        rvShoppingList?.adapter = goodsAdapter
        rvShoppingList?.isNestedScrollingEnabled = false
        // Shared by all callbacks of this item's goods listener
        var goodsSelect: Boolean? = null
        goodsAdapter?.setOnGoodsCartListener(object : EShopShoppingCartGoodsAdapter.GoodsShoppingCartListener {
            // Recomputes the shop state from its goods. A selected entry sets goodsSelect to true,
            // and an unselected entry whose status counts in the current mode sets it to false and
            // ends the scan. Outside edit mode only status 1 counts; in edit mode statuses 1 to 4
            // count. For goods [selected status 1, unselected status 3], normal mode yields true
            // and shop state 2, while edit mode yields false and state 3. goodsSelect is never
            // cleared, so a call that sets nothing keeps the previous result.
            override fun onGoodsSelectListener() {
                val goodsList: ArrayList<OrderGoodsInfo>? = item?.goodsList
                if (item != null && goodsList != null) {
                    for (information: OrderGoodsInfo in goodsList) {
                        if (information.isGoodsSelect == true) {
                            goodsSelect = true
                        } else {
                            //购物车

                            if (EShopShoppingCartActivity.isEdit == false) {
                                if (information.status != null && information.status == 1) {
                                    goodsSelect = false
                                    break
                                }
                            }

                            if (EShopShoppingCartActivity.isEdit == true) {
                                if (information.status != null && information.status == 2) {
                                    goodsSelect = false
                                    break
                                }

                                if (information.status != null && information.status == 3) {
                                    goodsSelect = false
                                    break
                                }

                                if (information.status != null && information.status == 4) {
                                    goodsSelect = false
                                    break
                                }
                            }
                            if (EShopShoppingCartActivity.isEdit == true) {
                                if (information.status != null && information.status == 1) {
                                    goodsSelect = false
                                    break
                                }
                            }
                        }
                    }
                }

                // State 2 shows the agree icon and state 3 the cleared one; a false or null result
                // both map to 3.
                if (goodsSelect == true) {
                    item?.isShoppingSelect = 2
                    ivShoppingSelect?.setImageResource(R.mipmap.icon_agree_ok)
                } else {
                    item?.isShoppingSelect = 3
                    ivShoppingSelect?.setImageResource(R.mipmap.icon_agree_no)
                }
                shoppingCartListener?.onGoodsSelectListener()
            }

            override fun onRequestNormsGoodsListener(orderGoodsInfo: OrderGoodsInfo, shoppingId: String?, position: Int) {
                shoppingCartListener?.onRequestNormsGoodsListener(orderGoodsInfo, shoppingId, position)
            }
        })
        // A long press asks for confirmation and then reports this one goodsId as a one-element
        // list; goodsId must be non-null or the !! throws. Returning true consumes the press.
        goodsAdapter?.onItemLongClickListener = object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
                val information: OrderGoodsInfo = adapter.getItem(position) as OrderGoodsInfo
                deleteCartGoods(arrayListOf(information.goodsId!!))
                return true
            }
        }
        // Taps are ignored in edit mode; otherwise only goods with status 1 open the details
        // screen, and nothing opens without a context.
        goodsAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (EShopShoppingCartActivity.isEdit == true) {
                    return
                }

                val orderGoodsInfo: OrderGoodsInfo? = adapter.getItem(position) as OrderGoodsInfo
                if (orderGoodsInfo?.status != null && orderGoodsInfo.status == 1) { //正常商品
                    context?.let {
                        EShopDetailsOptActivity.startActivity(it, orderGoodsInfo?.allGoodsId.toString())
                    }

                }
            }


        }

        // Restores the icon from the stored state on rebind. State 2 also reselects the goods by
        // mode through goodsSelect, state 3 shows the cleared icon, and any other value, such as 1
        // or null, leaves the image as it was.
        val isShoppingSelect: Int? = item?.isShoppingSelect
        when (isShoppingSelect) {
            2 -> {
                ivShoppingSelect?.setImageResource(R.mipmap.icon_agree_ok)
                this.goodsSelect(item?.goodsList)
            }
            3 -> {
                ivShoppingSelect?.setImageResource(R.mipmap.icon_agree_no)
            }
        }
        // Toggles the whole shop: states 1 and 3 become 2 and select goods by mode, and state 2
        // becomes 3 and clears them all. notifyDataSetChanged rebinds every row, so the nested
        // lists are rebuilt from the updated goods flags before onSelectAllPrice reports the item.
        ivShoppingSelect?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isShoppingSelect: Int? = item?.isShoppingSelect
                if (isShoppingSelect == 1 || isShoppingSelect == 3) {

                    item?.isShoppingSelect = 2
                    shoppingAllSelect(true, item?.goodsList)
                    ivShoppingSelect.setImageResource(R.mipmap.icon_agree_ok)
                } else if (isShoppingSelect == 2) {
                    item?.isShoppingSelect = 3
                    shoppingAllSelect(false, item?.goodsList)
                    ivShoppingSelect.setImageResource(R.mipmap.icon_agree_no)
                }
                notifyDataSetChanged()
                shoppingCartListener?.onSelectAllPrice(item)
            }
        })
    }

    /**
     * Only the left button forwards the ids to onDeleteGoodsListener; the right button closes the
     * dialog with no effect.
     */
    private fun deleteCartGoods(itemIds: ArrayList<String>) {
        val remindDialogObj: RemindDialogObj = RemindDialogObj()
        remindDialogObj.initContent("确定要将商品删除吗？", R.color.color_2A2928, 18f, true)
        remindDialogObj.initLeftBtn("删除", R.color.color_FF6532, 16f, true)
        remindDialogObj.initRightBtn("我再想想", R.color.color_777777, 16f, false)
        MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
            override fun leftBtnEvent() {
                shoppingCartListener?.onDeleteGoodsListener(itemIds)
            }

            override fun rightBtnEvent() {

            }
        })
    }

    /**
     * With isSelect true, edit mode selects every goods entry, and normal mode selects status 1,
     * clears statuses 2 to 4 and leaves any other status untouched. With false or null, every
     * entry is cleared. A null list does nothing.
     */
    private fun shoppingAllSelect(isSelect: Boolean?, goodsList: ArrayList<OrderGoodsInfo>?) {
        if (isSelect == true) {
            if (EShopShoppingCartActivity.isEdit == true) { //编辑
                if (goodsList != null) {
                    for (goodsInfo: OrderGoodsInfo in goodsList) {
                        goodsInfo.isGoodsSelect = true
                    }
                }

            } else {
                if (goodsList != null) {
                    for (goodsInfo: OrderGoodsInfo in goodsList) {
                        when (goodsInfo.status) {
                            1 -> goodsInfo.isGoodsSelect = true
                            2 -> goodsInfo.isGoodsSelect = false
                            3 -> goodsInfo.isGoodsSelect = false
                            4 -> goodsInfo.isGoodsSelect = false
                        }
                    }
                }
            }

        } else {
            if (goodsList != null) {
                for (goodsInfo: OrderGoodsInfo in goodsList) {
                    goodsInfo.isGoodsSelect = false
                }
            }
        }
    }

    /**
     * Applies the same marking as shoppingAllSelect with isSelect true; it runs on bind for shops
     * in state 2.
     */
    private fun goodsSelect(goodsList: ArrayList<OrderGoodsInfo>?) {
        if (EShopShoppingCartActivity.isEdit == true) { //编辑
            if (goodsList != null) {
                for (goodsInfo: OrderGoodsInfo in goodsList) {
                    goodsInfo.isGoodsSelect = true
                }
            }

        } else {
            if (goodsList != null) {
                for (goodsInfo: OrderGoodsInfo in goodsList) {
                    when (goodsInfo.status) {
                        1 -> goodsInfo.isGoodsSelect = true
                        2 -> goodsInfo.isGoodsSelect = false
                        3 -> goodsInfo.isGoodsSelect = false
                        4 -> goodsInfo.isGoodsSelect = false
                    }
                }
            }
        }
    }

    /**
     * onRequestNormsGoodsListener is only relayed from the nested goods adapter, and
     * onGoodsSelectListener fires after each goods-driven change of the shop state.
     */
    interface ShoppingCartListener {
        fun onRequestNormsGoodsListener(orderGoodsInfo: OrderGoodsInfo?, shoppingId: String?, position: Int)
        fun onSelectAllPrice(items: OrderGoodsBean?)
        fun onGoodsSelectListener()
        fun onDeleteGoodsListener(itemIds: ArrayList<String>)
    }
}
