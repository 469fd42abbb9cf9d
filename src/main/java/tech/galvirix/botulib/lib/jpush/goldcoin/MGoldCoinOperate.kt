/*
 * Shows the user a notice when gold coins are awarded, built from a JSON payload holding the
 * amount and the action. The shared singleton's one method reads the payload. It then picks by
 * amount between a light snackbar and a dismissable dialog, both attached to the activity
 * currently in front. The built view is passed through MournModelUtil before or after it is shown.
 */
package tech.galvirix.botulib.lib.jpush.goldcoin

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.baselib.util.UActivityUtil
import com.sun.easysnackbar.EasySnackBar
import org.json.JSONObject
import tech.galvirix.botulib.R
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.util.MournModelUtil
import java.util.Locale

/**
 * 金币获取弹出金币逻辑
 */
class MGoldCoinOperate {

    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Built once on first access; SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MGoldCoinOperate()
        }
    }

    /** 添加金币展示：10个及以下用SnackBar提示，超过10个弹出对话框
     */
    fun showAddGoldCoinView(json: JSONObject) {
        val number = json.optString("number")
        // number must hold a decimal integer; a missing key gives optString's empty string, and
        // parseInt then throws NumberFormatException.
        val goldNumber = Integer.parseInt(number)
        val userAction = json.optString("userAction")
        val curActivity = UActivityUtil.getCurrentActivity()
        // Example: number "10" takes the snackbar branch and "11" the dialog; userAction appears
        // only in the dialog.
        if (goldNumber <= 10) {
            val contentView = EasySnackBar.convertToContentView(curActivity.window.decorView, R.layout.layout_snackbar)
            val title = contentView.findViewById<TextView>(R.id.tv_title)
            title.text = String.format(Locale.CHINA, "恭喜您获得%s个金币", goldNumber)
            val snackBar = EasySnackBar.make(curActivity.window.decorView, contentView, 0, true)
            snackBar.show()
            // The snackbar is already showing when its content view goes through MournModelUtil,
            // while the dialog view below is prepared before show().
            MournModelUtil.getInstance().initMournModelUI(contentView)
        } else {
            val dialogView = View.inflate(curActivity, R.layout.dialog_pop_gold_coin, null)
            val tvNum = dialogView.findViewById<TextView>(R.id.tv_num)
            val tvAction = dialogView.findViewById<TextView>(R.id.tv_action)
            val tvDesc = dialogView.findViewById<TextView>(R.id.tv_desc)
            tvNum.text = String.format(Locale.CHINA, "  +%d金币", goldNumber)
            tvAction.text = userAction
            tvDesc.text = String.format("恭喜您获得%s个金币", goldNumber)
            val dialog = MCommonDialogOperate.getInstance().getDialog(dialogView, themeResId = R.style.dialog_transparent)
            val mournModelUtil = MournModelUtil.getInstance()
            mournModelUtil.initMournModelUI(dialogView)
            dialog.show()

            // The close area is wired after show(); tapping it is the only dismiss path set up
            // here.
            dialogView.findViewById<RelativeLayout>(R.id.rl_diss).setOnClickListener {
                dialog.dismiss()
            }
        }

    }

}
