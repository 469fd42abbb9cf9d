/*
 * Binds after-sale records to list rows. Each row shows the order number, a return or exchange
 * label, a status title with a description, the goods image, name, price and quantity. The status
 * code picks one of four fixed text pairs, and any other code shows the same texts as "2". Tapping
 * the refund-state area opens EcommerceAfterSaleInfoActivity through the owning fragment. The row
 * views come from EcommerceAfterSaleAdapterHolder, which looks them up once, so convert only fills
 * them in.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.content.Intent
import android.text.TextUtils
import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.RCSingleAdapter
import java.util.Locale
import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.response.AfterSaleObj
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleInfoActivity
import tech.galvirix.ecommerce.ui.fragment.EcommerceAfterSaleListFragment

/**
 * des:售后列表适配器
 */
class EcommerceAfterSaleAdapter(
    /**售后list界面*/
    var afterSaleListFragment: EcommerceAfterSaleListFragment,
    layoutResId: Int,
    datas: List<AfterSaleObj>
) : RCSingleAdapter<AfterSaleObj, EcommerceAfterSaleAdapterHolder>(layoutResId, datas) {

    /**
     * RCSingleAdapter calls this for each visible row. Holder and item are nullable, so every
     * access is a safe call. A missing order_id shows as an empty order number.
     */
    override fun convert(holder: EcommerceAfterSaleAdapterHolder?, item: AfterSaleObj?) {
        super.convert(holder, item)
        val product_data = item?.product_data
        val goods_img = item?.goods_img
        holder?.tv_orderNumer?.text =
            String.format(Locale.CHINA, "订单编号：%s", item?.order_id ?: "")
        //类型（1=退货，其他=换货）
        holder?.tv_afterSaleType?.text = if (TextUtils.equals(item?.type, "1")) "退货" else "换货"
        //售后状态，未知状态按审核中显示
        when (item?.status) {
            "2" -> {
                holder?.tv_afterSaleState?.text = "审核中"
                holder?.tv_afterSaleStateDes?.text = "等待客服与您联系中..."
            }
            "3" -> {
                holder?.tv_afterSaleState?.text = "接受申请"
                holder?.tv_afterSaleStateDes?.text = "申请已接受，请耐心等待"
            }
            "4" -> {
                holder?.tv_afterSaleState?.text = "已完成"
                holder?.tv_afterSaleStateDes?.text = "您的订单已关闭"
            }
            "5" -> {
                holder?.tv_afterSaleState?.text = "拒绝"
                holder?.tv_afterSaleStateDes?.text = "申请被拒绝"
            }
            else -> {
                holder?.tv_afterSaleState?.text = "审核中"
                holder?.tv_afterSaleStateDes?.text = "等待客服与您联系中..."
            }
        }
        // The short image path from goods_img goes through initImageUrl first. If the result is
        // null, an empty string is passed instead, with icon_default_1_1 as the placeholder.
        val url = BusinessComponentOperate.getInstance().initImageUrl(goods_img?.s_url)
        UImage.getInstance().load(
            mContext,
            url ?: "",
            R.mipmap.icon_default_1_1,
            holder?.uiv_goodsImage
        )
        holder?.tv_goodsName?.text = product_data?.name
        // Price and quantity are formatted with %s, so the text matches the strings in
        // product_data exactly, for example price "9.9" shows as ￥9.9.
        holder?.tv_goodsMoney?.text = String.format(Locale.CHINA, "￥%s", product_data?.price)
        //商品购买数量
        holder?.tv_goodsNumber?.text =
            String.format(Locale.CHINA, "x%s", product_data?.num)
        // A recycled view gets a new listener on every bind, which replaces the old one, so a tap
        // always uses this row's item.
        holder?.ll_refundState?.setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext, EcommerceAfterSaleInfoActivity::class.java)
            intent.putExtra("M_ID", item?.order_id)
            intent.putExtra("M_IDS", item?.return_id)
            // The launch goes through the fragment, not mContext, so the result reaches the
            // fragment's onActivityResult under request code 5001.
            afterSaleListFragment.startActivityForResult(intent, 5001)
        }

    }
}
