/*
 * Shows a row of order shortcuts, each of which opens an order screen after a login check. Five of
 * the six entries open the same order list screen by class name and differ only in the integer
 * passed under M_TAG: 0 for the order centre header and 1 to 4 for the status entries. The
 * after-sales entry opens its own screen with no extras. When no user id is stored, any tap opens
 * the login screen instead.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.android.baselib.router.URouterOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R

class MineMyEcommerceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflated without a parent and added as the only child; all six clickable entries share this
     * view's onClick.
     */
    init {
        val view = View.inflate(context, R.layout.mine_view_my_ecommerce, null)
        view.findViewById<LinearLayout>(R.id.ll_daifukuan).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_daifahuo).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_daishouhuo).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_daipingjia).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_shouhou).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_eShopOrderCenter).setOnClickListener(this)
        addView(view)
    }

    override fun onClick(v: View?) {
        // An empty or null user id sends every tap to the login screen, so no order screen opens
        // while logged out.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            // An id that matches no branch does nothing.
            when (v?.id) {
                // Each of these five branches builds a fresh Bundle that holds only M_TAG. The
                // numbers 0 to 4 are the only thing that tells them apart, so they must stay in
                // step with the screen named in the string.
                R.id.rl_eShopOrderCenter -> {//全部订单
                    val bundle = Bundle()
                    bundle.putInt("M_TAG", 0)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopOrderListActivity", context)
                }
                R.id.ll_daifukuan -> {//待付款订单
                    val bundle = Bundle()
                    bundle.putInt("M_TAG", 1)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopOrderListActivity", context)
                }
                R.id.ll_daifahuo -> {//待发货订单
                    val bundle = Bundle()
                    bundle.putInt("M_TAG", 2)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopOrderListActivity", context)
                }
                R.id.ll_daishouhuo -> {//待收货订单
                    val bundle = Bundle()
                    bundle.putInt("M_TAG", 3)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopOrderListActivity", context)
                }
                R.id.ll_daipingjia -> {//待评价订单
                    val bundle = Bundle()
                    bundle.putInt("M_TAG", 4)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopOrderListActivity", context)
                }
                // No Bundle here: the after-sales list opens through the route call without
                // extras.
                R.id.ll_shouhou -> {//售后订单
                    URouterOperate.getInstance().startActivity("tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity", context)
                }
            }
        }
    }
}
