/*
 * Binds refund records into list rows, and a tap on the state area opens the refund detail screen.
 * The owning EcommerceRefundListFragment is kept so that the screen is launched from it, which
 * routes the result back to that fragment.
 */
package tech.galvirix.ecommerce.ui.adapter

import android.content.Intent
import android.text.TextUtils
import com.android.baselib.ui.adapter.RCSingleAdapter
import tech.galvirix.ecommerce.bean.response.RefundObj
import tech.galvirix.ecommerce.ui.activity.EcommerceRefundInfoActivity
import tech.galvirix.ecommerce.ui.fragment.EcommerceRefundListFragment
import java.util.Locale

class EcommerceRefundAdapter(
    private val refundListFragment: EcommerceRefundListFragment,
    layoutResId: Int,
    datas: List<RefundObj>
) :
    RCSingleAdapter<RefundObj, EcommerceRefundHolder>(layoutResId, datas) {
    override fun convert(holder: EcommerceRefundHolder?, item: RefundObj?) {
        super.convert(holder, item)
        holder?.tv_orderNumer?.text = String.format(Locale.CHINA, "订单编号：%s", item?.order_id)
        holder?.tv_refundWhy?.text = item?.reason
        // Null or empty money leaves the field blank instead of showing a bare unit suffix.
        holder?.tv_refundMoney?.text = if (TextUtils.isEmpty(item?.money)) "" else String.format(
            Locale.CHINA,
            "%s元",
            item?.money
        )
        holder?.tv_refundDes?.text = item?.reason_detail
        // Any status other than the three known codes, null included, shows the same label as
        // "progress".
        holder?.tv_refundState?.text =
            when (item?.status) {
                "failed" -> "拒绝"
                "progress" -> "审核中"
                "succ" -> "通过申请"
                else -> "审核中"
            }
        // The listener captures this bind's item, and rebinding replaces the listener. The order
        // id sent therefore matches the row shown.
        holder?.ll_refundState?.setOnClickListener {
            val intent = Intent(mContext, EcommerceRefundInfoActivity::class.java)
            intent.putExtra("M_ID", item?.order_id)
            // The fragment's onActivityResult sees request code 5001 when the detail screen
            // returns.
            refundListFragment.startActivityForResult(intent, 5001)
        }
    }
}
