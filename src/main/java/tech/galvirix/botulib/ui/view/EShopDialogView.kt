/*
 * Holds after-sales actions on one lazily created, shared instance. The bottom sheet offers two
 * routes: a confirmation dialog that opens the dialer with afterSalesPhone, or a WeChat mini
 * program opened through WXApiOperate. callPhone shows the same confirmation dialog without the
 * sheet. Every dialog and intent goes through topActivity, which is looked up again on each access
 * rather than stored.
 */
package tech.galvirix.botulib.ui.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.android.baselib.util.UActivityUtil

import tech.galvirix.botulib.R
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj

class EShopDialogView private constructor(){
    companion object{
        /**
         * Java callers see this getter as instanceOf(). The lazy delegate below creates the object
         * under a lock on first use, and every later read returns that same object.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ EShopDialogView() }
    }

    // 售后电话
    val afterSalesPhone = "13000000000"
    /**
     * Read on every access, so each dialog and dial uses the activity that is current at that time.
     */
    val topActivity get() = UActivityUtil.getCurrentActivity()

    fun showBottomDialog(){
        // Nothing is shown if no activity is current.
        topActivity?.let {activity ->
            val view = View.inflate(activity, R.layout.eshop_dialog_bottom, null)

            val tvNo = view.findViewById<TextView>(R.id.tv_no)

            // 底部弹出dialog
            val bottomDialog = MCommonDialogOperate.instance.getBottomDialog(view)
            tvNo.setOnClickListener { bottomDialog.dismiss() }

            view.findViewById<TextView>(R.id.tv_selectImage1).setOnClickListener {
                // The sheet is closed before the confirmation dialog opens, so only one of them is
                // on screen.
                bottomDialog.dismiss()

                // 操作提示弹窗
                val remindDialogObj = RemindDialogObj().apply {
                    this.initContent(afterSalesPhone,R.color.color_212121, 20f, true)
                    this.initLeftBtn("取消", R.color.color_777777, 16f, false)
                    this.initRightBtn("拨打",R.color.color_FF6532, 16f, true)
                }
                MRemindDialogOperate.instance.showRemindDialog(remindDialogObj, object : RemindDialogInter{
                    // The left button does nothing beyond whatever the dialog does for itself.
                    override fun leftBtnEvent() {}
                    override fun rightBtnEvent() {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still has to place the call.
                        val intent = android.content.Intent(Intent.ACTION_DIAL, Uri.parse("tel:$afterSalesPhone"))
                        // Starts the dialer in its own task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        topActivity.startActivity(intent)
                    }
                })
            }
            view.findViewById<TextView>(R.id.tv_selectImage2).setOnClickListener {
                bottomDialog.dismiss()
                // 调用微信小程序
                jumpWXP()
            }
            bottomDialog.show()
        }
    }

    /**
     * 调用微信小程序
     */
    fun jumpWXP(){
        // Passes the activity that is current when called, the two ids, the page path with its
        // type=app query, and true.
        WXApiOperate.miniProgramPay(topActivity, "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID",
                "pages/about/service?type=app", true);
    }

    /**
     * 拨打电话
     */
    fun callPhone(){
        // 操作提示弹窗
        val remindDialogObj = RemindDialogObj().apply {
            this.initContent(afterSalesPhone,R.color.color_212121, 20f, true)
            this.initLeftBtn("取消", R.color.color_777777, 16f, false)
            this.initRightBtn("拨打",R.color.color_FF6532, 16f, true)
        }
        // This duplicates the dialog in showBottomDialog, so a change to the text, colours or dial
        // intent should be made in both places.
        MRemindDialogOperate.instance.showRemindDialog(remindDialogObj, object : RemindDialogInter{
            override fun leftBtnEvent() {}
            override fun rightBtnEvent() {
                val intent = android.content.Intent(Intent.ACTION_DIAL, Uri.parse("tel:$afterSalesPhone"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                topActivity.startActivity(intent)
            }
        })
    }
}
