/*
 * Shows a bottom sheet where the user picks a share channel; each choice hands the stored command
 * to EShopShareGoodsDialog with the matching ShareType and closes this sheet. Like that class, it
 * is one lazily created shared instance whose fields are replaced on every showDialog call.
 */
package tech.galvirix.eshop.ui.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.eshop.R
import tech.galvirix.eshop.enums.ShareType

/**
 *   des : 分享选择弹窗
 *
 */
class EShopShareSelectDialog {
    private var llShareWX: LinearLayout? = null
    private var llShareQQ: LinearLayout? = null
    private var mContext: Context? = null
    private var mCommand: String = ""


    companion object {
        val instance: EShopShareSelectDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { EShopShareSelectDialog() }
    }

    /**
     * 显示弹窗
     */
    fun showDialog(context: Context?, mCommand: String) {
        mContext = context
        this.mCommand = mCommand
        val view = View.inflate(context, R.layout.eshop_dialog_share_select, null)
        llShareWX = view.findViewById(R.id.ll_shareWX)
        llShareQQ = view.findViewById(R.id.ll_shareQQ)
        // The result of getBottomDialog is cast to Dialog so it can be dismissed from the click
        // handlers.
        val dialog = MCommonDialogOperate.instance.getBottomDialog(view, false, 0) as Dialog
        initListener(dialog)
        dialog.show()
    }

    private fun initListener(dialog: Dialog) {
        llShareWX?.setOnClickListener {
            // This relies on the defaults SHARE_WX and ACTION_ORDINARY, so it shows the plain WX
            // share wording.
            EShopShareGoodsDialog.instance.showDialog(mContext, mCommand)
            dialog.dismiss()
        }
        llShareQQ?.setOnClickListener {
            // actionType stays ACTION_ORDINARY here, but the QQ branch of EShopShareGoodsDialog
            // ignores it.
            EShopShareGoodsDialog.instance.showDialog(mContext, mCommand, ShareType.SHARE_QQ)
            dialog.dismiss()
        }
    }

}
