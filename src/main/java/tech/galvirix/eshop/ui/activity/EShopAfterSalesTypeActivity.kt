/*
 * Lets the user choose refund only or refund with return of goods for the first item of an order.
 * initView restores the order and a state flag from a saved Bundle when one exists, then shows
 * that item's picture, title and formatted spec. Both click handlers put the same order and flag
 * into a Bundle with a different M_TYPE and open EShopApplyRefundActivity by its class name.
 */
package tech.galvirix.eshop.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.baselib.image.UImage
import com.android.baselib.router.URouterOperate
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.other.EShopOrderDetailObj

/**
 * @description  商城 售后 售后类型选择 的 Activity
 */
class EShopAfterSalesTypeActivity : EShopBaseActivity() {
    /**
     * Passed on unchanged as M_STATE; it starts as an empty string and is replaced only from a
     * restored Bundle.
     */
    private var mFinishFlag: String? = ""
    /**
     * Order whose first item is shown and which is passed on as M_OBJ; a saved Bundle replaces the
     * empty default in initView.
     */
    var orderDetailObj = EShopOrderDetailObj()

    override fun onLayoutResID(): Int = R.layout.eshop_activity_after_sales_type

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        if (savedInstanceState != null) {
            mFinishFlag = savedInstanceState.getString("M_STATE")
            orderDetailObj = savedInstanceState.getSerializable("M_OBJ") as EShopOrderDetailObj
        }

        // Needs the order to have at least one item with a non-null picPath and spec; the !!
        // accesses here and below throw otherwise.
        UImage.getInstance().load(this, orderDetailObj.orderItemList!![0].picPath!!,
                R.mipmap.icon_default_5_4, findViewById(R.id.iv_afterSaleGoodsPic))

        findViewById<TextView>(R.id.tv_afterSaleGoodsName).setText(orderDetailObj.orderItemList!![0].title)
        // specToMap turns the raw spec string into the text shown under the title.
        findViewById<TextView>(R.id.tv_afterSaleGoodsSpc).setText(MOtherUtil.getInstance().specToMap(orderDetailObj.orderItemList!![0].spec!!))

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jb_eShopAfterSaleTypeTitle).setTitle("选择服务类型")
        findViewById<JniTopBar>(R.id.jb_eShopAfterSaleTypeTitle).setWhetherShowDividerView(false)
        findViewById<JniTopBar>(R.id.jb_eShopAfterSaleTypeTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }

        })

        // 仅退款
        findViewById<RelativeLayout>(R.id.rl_applyRefund).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val b = Bundle()
                b.putSerializable("M_OBJ", orderDetailObj)
                b.putString("M_STATE", mFinishFlag)
                // "refund" asks for refund only; the other handler sends "refund_return_goods"
                // with the same order and flag.
                b.putString("M_TYPE", "refund")
                // The target is named by a string, so renaming or moving EShopApplyRefundActivity
                // must be repeated here and in the handler below.
                URouterOperate.getInstance().startActivity(b, "tech.galvirix.eshop.ui.activity.EShopApplyRefundActivity", this@EShopAfterSalesTypeActivity)
            }
        })

        // 退货退款
        findViewById<RelativeLayout>(R.id.rl_refundReturnGoods).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val b = Bundle()
                b.putSerializable("M_OBJ", orderDetailObj)
                b.putString("M_STATE", mFinishFlag)
                b.putString("M_TYPE", "refund_return_goods")
                URouterOperate.getInstance().startActivity(b, "tech.galvirix.eshop.ui.activity.EShopApplyRefundActivity", this@EShopAfterSalesTypeActivity)
            }
        })
    }
}
