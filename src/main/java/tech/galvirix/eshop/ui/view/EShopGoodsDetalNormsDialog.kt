/*
 * Shows a bottom dialog for picking a product's spec and quantity, kept as one lazily built shared
 * instance. showDialog inflates the layout, stores the views and the item in fields, fills image,
 * price, spec text and count, attaches an EShopNormsAdapter that reports taps back here, and wires
 * the buttons. Spec taps go out through onGoodsNormsSelectListener, and setNormsGoodsInfo swaps in
 * a new item without rebuilding the dialog. The quantity buttons change goodsNum on the stored
 * item itself and recompute the price. Confirm hands the item, its first id and position to the
 * listener; clearDialog drops every view, item and listener reference.
 */
package tech.galvirix.eshop.ui.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.image.UImage
import com.android.baselib.util.UToastUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.NormsObj
import tech.galvirix.eshop.ui.adapter.EShopNormsAdapter
import tech.galvirix.eshop.util.EShopAccurateReckonUtil

class EShopGoodsDetalNormsDialog : EShopNormsAdapter.GoodsNormsClickListener {
    /**
     * Set before or after showDialog; cleared by clearDialog, so each use of the shared instance
     * must set it again.
     */
    private var clickListener: GoodsDetailClickListener? = null
    fun setGoodsDetailClickListener(clickListener: GoodsDetailClickListener) {
        this.clickListener = clickListener
    }

    private var ivAffirmPhoto: ImageView? = null
    private var tvManey: TextView? = null
    private var tvAffirmName: TextView? = null
    private var tvCount: TextView? = null
    private var tvGoodsNum: TextView? = null
    private var rvNormal: RecyclerView? = null
    private var ivClose: ImageView? = null
    private var tvGoodsNumReduce: TextView? = null
    private var tvGoodsNumAdd: TextView? = null
    private var tvAffirm: TextView? = null
    private var tvAffirmSecTlt: TextView? = null
    private var context: Context? = null
    /**
     * Held by reference, so the quantity buttons change goodsNum on the caller's own ItemBean
     * object.
     */
    private var goodsItem //商品数据
            : ItemBean? = null
    private var eShopNormsAdapter //规格
            : EShopNormsAdapter? = null
    /**
     * Echoed unchanged to onGoodsNormsDetermineListener; setNormsGoodsInfo does not change it.
     */
    private var position: Int? = null
    /**
     * Taken once per showDialog, so after a spec switch through setNormsGoodsInfo the confirm
     * callback still reports the id the dialog opened with.
     */
    private var oldItemId //老的ID
            : String? = null

    fun showDialog(
        context: Context,
        normsList: ArrayList<NormsObj>?,
        specStr: String?,
        goodsItem: ItemBean?,
        position: Int? = 0,
        dismissCallback: (() -> Unit)? = null
    ) {
        this.position = position
        this.context = context
        this.goodsItem = goodsItem
        // Uses itemId when present, else the item's id, else null when there is no item.
        oldItemId = if (goodsItem == null || goodsItem.itemId == null) { if (goodsItem != null) goodsItem.id else null } else goodsItem.itemId
        val inflate = View.inflate(context, R.layout.eshop_dialog_goods_ditail_norms, null)
        ivAffirmPhoto = inflate.findViewById(R.id.iv_affirmPhoto)
        tvManey = inflate.findViewById(R.id.tv_maney)
        tvAffirmName = inflate.findViewById(R.id.tv_affirmName)
        tvCount = inflate.findViewById(R.id.tv_count)
        tvGoodsNum = inflate.findViewById(R.id.tv_goodsNum)
        rvNormal = inflate.findViewById(R.id.rv_normal)
        ivClose = inflate.findViewById(R.id.iv_affirmClose)
        tvGoodsNumReduce = inflate.findViewById(R.id.tv_goodsNumReduce)
        tvGoodsNumAdd = inflate.findViewById(R.id.tv_goodsNumAdd)
        tvAffirm = inflate.findViewById(R.id.tv_affirm)
        tvAffirmSecTlt = inflate.findViewById(R.id.tv_affirmSecTlt)
        //加载商品图片
        if (!TextUtils.isEmpty(goodsItem?.image)) {
            // image wins; picPath is tried only when image is empty, and with neither nothing is
            // loaded.
            UImage.getInstance().load(context, goodsItem?.image?:"", R.mipmap.icon_default_1_1, ivAffirmPhoto)
        }else{
            if (null!=goodsItem && null!= goodsItem.picPath){
                UImage.getInstance().load(context, goodsItem.picPath, R.mipmap.icon_default_1_1, ivAffirmPhoto)
            }
        }
        if (tvManey != null) {
            // Opens with the stored price as-is; only the quantity buttons replace it with price
            // times quantity.
            tvManey!!.text = goodsItem?.price.toString()
        }
        initGoodsNorms()
        // A quantity of 0 is shown as 1 and written back to the item, so the buttons and confirm
        // start from at least 1.
        if (goodsItem == null || goodsItem.goodsNum!=0) {
            tvGoodsNum?.text = goodsItem?.goodsNum.toString()
        } else {
            tvGoodsNum?.text = "1"
            goodsItem.goodsNum = 1
        }
        // Built from the inflated view, pinned to the bottom, full width and wrap-content height
        // with a transparent style.
        val dialog = MCommonDialogOperate.getInstance().getDialog(inflate, false, R.style.dialog_transparent, 0, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, null)
        //加载购买数数量
        tvCount?.text = goodsItem?.goodsNum.toString() + "件"
        // Gets the same item object that the buttons change.
        eShopNormsAdapter = EShopNormsAdapter(context, goodsItem?.goodsId, specStr, this.goodsItem, normsList)
        rvNormal?.adapter = eShopNormsAdapter
        rvNormal?.layoutManager = LinearLayoutManager(context)
        //添加adapter点击事件
        eShopNormsAdapter?.setGoodsNormsClickListener(this)
        // Runs on every dismiss, whether from close, an outside touch or confirm.
        dialog.setOnDismissListener { dismissCallback?.invoke() }
        dialog.setCanceledOnTouchOutside(true)
        // Must come after the view fields are assigned above, since the listeners read them.
        initListener(dialog)
        MournModelUtil.getInstance().initMournModelUI(inflate)
        dialog.show()
    }

    private fun initListener(dialog: Dialog) {
        ivClose?.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        tvGoodsNumReduce?.setOnClickListener(View.OnClickListener {
            // Lowers the count only above 1; e.g. 3 becomes 2 and the button stays dark, 2 becomes
            // 1 and it turns grey; at 1 a toast is shown instead.
            if (goodsItem?.goodsNum!! > 1) {
                goodsItem?.goodsNum = goodsItem?.goodsNum!! - 1
                if (goodsItem?.goodsNum == 1) {
                    tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, R.color.color_CDC8C6))
                } else {
                    tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, R.color.color_212121))
                }
            } else {
                UToastUtil.showToastLong("最少购买1件")
                tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, R.color.color_CDC8C6))
            }
            // Guards against a stored 0 by forcing 1.
            if (goodsItem?.goodsNum == 0) {
                tvGoodsNum?.text = "1"
                goodsItem?.goodsNum = 1
            } else {
                tvGoodsNum?.text = goodsItem?.goodsNum.toString()
            }
            tvCount?.text = goodsItem?.goodsNum.toString() + "件"
            if (tvManey != null) {
                // Price string times the quantity as a string, through EShopAccurateReckonUtil
                // with 2 as its last argument.
                tvManey?.text = goodsItem?.price?.let { EShopAccurateReckonUtil().multiply(it, goodsItem?.goodsNum.toString(), 2) }.toString()
            }
        })
        // Sets the reduce button's starting colour: dark only when more than one piece is
        // selected.
        if ((goodsItem?.goodsNum ?: 0) > 1) {
            tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, R.color.color_212121))
        } else {
            tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, R.color.color_CDC8C6))
        }
        tvGoodsNumAdd?.setOnClickListener(View.OnClickListener {
            // Caps the count at stockCount; e.g. with stock 5 and count 5 a toast is shown and the
            // count stays 5.
            if (goodsItem?.goodsNum!! >= goodsItem?.stockCount!!) {
                UToastUtil.showToastLong("库存不足")
            } else {
                goodsItem?.goodsNum = goodsItem?.goodsNum!! + 1
                tvGoodsNum?.text = goodsItem?.goodsNum.toString()
            }
            tvGoodsNumReduce?.setTextColor(ContextCompat.getColor(context!!, if ((goodsItem?.goodsNum ?: 0) > 1) R.color.color_212121 else R.color.color_CDC8C6))
            tvCount?.text = goodsItem?.goodsNum.toString() + "件"
            if (tvManey != null) {
                tvManey?.text = goodsItem?.price?.let { EShopAccurateReckonUtil().multiply(it, goodsItem?.goodsNum.toString(), 2) }.toString()
            }
        })
        tvAffirm?.setOnClickListener {
            // Blocks confirm only when stockCount is exactly 0; otherwise the listener is told and
            // the dialog closes.
            if (null!=goodsItem && goodsItem?.stockCount == 0) {
                UToastUtil.showToastShort("库存不足")
            } else {
                clickListener?.onGoodsNormsDetermineListener(goodsItem, oldItemId, position)
                dialog.dismiss()
            }
        }
    }

    /**
     * Called by EShopNormsAdapter on a spec tap; passed straight to the outer listener.
     */
    override fun onGoodsNormsClickListener(goodsId: String?, spec: String?) {
        clickListener?.onGoodsNormsSelectListener(goodsId, spec)
    }

    /**
     * Replaces the stored item but keeps oldItemId and position; the image is reloaded only from
     * image, with no picPath fallback, and the price is again the raw stored value.
     */
    fun setNormsGoodsInfo(goodsInfo: ItemBean?) {
        goodsItem = goodsInfo
        if (!TextUtils.isEmpty(goodsInfo?.image)) {
            UImage.getInstance().load(context, goodsInfo?.image?:"", R.mipmap.icon_default_1_1, ivAffirmPhoto)
        }
        if (tvManey != null) {
            tvManey!!.text = goodsInfo?.price.toString()
        }
        initGoodsNorms()
        if (goodsInfo == null || goodsInfo.goodsNum!=0) {
            tvGoodsNum?.text = goodsItem?.goodsNum.toString()
        } else {
            tvGoodsNum?.text = "1"
            goodsItem?.goodsNum = 1
        }
        // Uses the new item's goodsNum, or 1 when it is null.
        tvCount?.text = (goodsInfo?.goodsNum ?: "1").toString() + "件"
    }

    //初始化规格
    private fun initGoodsNorms() {
        // The spec line and its title show only when spec is non-empty and its parsed text is
        // non-empty; otherwise both are hidden.
        if (!TextUtils.isEmpty(goodsItem?.spec)) {
            if (!TextUtils.isEmpty(specToMap(goodsItem?.spec))) {
                tvAffirmName?.visibility = View.VISIBLE
                tvAffirmSecTlt?.visibility = View.VISIBLE
                tvAffirmName?.text = specToMap(goodsItem?.spec)
            } else {
                tvAffirmName?.text = ""
                tvAffirmSecTlt?.visibility = View.GONE
                tvAffirmName?.visibility = View.GONE
            }
        } else {
            tvAffirmName?.text = ""
            tvAffirmSecTlt?.visibility = View.GONE
            tvAffirmName?.visibility = View.GONE
        }
    }

    //转换规格
    private fun specToMap(specStr: String?): String {
        val builder = StringBuffer()
        val gson = Gson()
        val jsonO = gson.fromJson(specStr, JsonObject::class.java)
        val entrySet = jsonO.entrySet()
        if (null != entrySet) {
            for ((_, value) in entrySet) {
                val property = value.toString()
                val norms = property.replace("\"", "")
                builder.append(norms)
                builder.append("  ")
            }
        }
        return builder.toString()
    }

    /**
     * Leaves oldItemId and position; showDialog sets every field again, so the instance can be
     * reused after this.
     */
    fun clearDialog() {
        context = null
        clickListener = null
        eShopNormsAdapter = null
        goodsItem = null
        ivAffirmPhoto = null
        tvManey = null
        tvAffirmName = null
        tvCount = null
        tvGoodsNum = null
        rvNormal = null
        ivClose = null
        tvGoodsNumReduce = null
        tvGoodsNumAdd = null
        tvAffirm = null
        tvAffirmSecTlt = null
    }

    /**
     * Determine carries the item, the id it opened with and its position; select carries the
     * tapped goods id and spec.
     */
    interface GoodsDetailClickListener {
        fun onGoodsNormsDetermineListener(goods: ItemBean?, oldItemId: String?, position: Int?)
        fun onGoodsNormsSelectListener(goodsId: String?, spec: String?)
    }

    companion object {
        /**
         * A Java-facing name is needed because the instance property's getter would also compile
         * to getInstance on the JVM.
         */
        @JvmName("getInstanceFn") fun getInstance() = instance
        /**
         * Synchronized lazy init gives one instance per process, so every caller shares these
         * fields and only one dialog's state is held at a time.
         */
        val instance : EShopGoodsDetalNormsDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            EShopGoodsDetalNormsDialog()
        }
    }
}
