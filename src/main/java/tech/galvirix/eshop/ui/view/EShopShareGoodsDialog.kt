/*
 * Shows a centered prompt that copies a share command to the clipboard and opens an external chat
 * app picked by ShareType. showDialog stores the context and command in fields, inflates the
 * layout, builds the dialog through MCommonDialogOperate, wires the click handlers and sets the
 * labels, then shows it. There is one lazily created shared instance, so each showDialog call
 * overwrites the context, command and view fields left by the previous call. The click handler
 * reads mCommand and mContext when it is tapped, not when it is set up.
 */
package tech.galvirix.eshop.ui.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.eshop.R
import tech.galvirix.eshop.enums.EShopGoodsActionType
import tech.galvirix.eshop.enums.ShareType

/**
 *   des : 商品分享(拼团)弹窗
 *
 */
class  EShopShareGoodsDialog {
    private var tvGotoPaste: TextView? = null
    private var tvCloseDialog: ImageView? = null
    private var tvPasteTips: TextView? = null
    private var mContext: Context? = null
    private var mCommand: String = ""


    companion object {
        /**
         * The JvmName is needed because the getter of the instance property already has the JVM
         * signature getInstance() on the companion; Java callers reach this function as
         * getInstanceFn().
         */
        @JvmName("getInstanceFn") fun getInstance() = instance
        /**
         * The instance is built once, on first access, and the SYNCHRONIZED mode keeps that first
         * build to a single object across threads.
         */
        val instance: EShopShareGoodsDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { EShopShareGoodsDialog() }
    }

    /**
     * 显示弹窗
     */
        fun showDialog(context: Context?, mCommand: String, shareType:ShareType = ShareType.SHARE_WX, actionType:EShopGoodsActionType = EShopGoodsActionType.ACTION_ORDINARY) {
            mContext = context
            this.mCommand=mCommand
            val view = View.inflate(context, R.layout.eshop_dialog_share_goods, null)
            tvGotoPaste = view.findViewById(R.id.tv_openWeiChat)
            tvCloseDialog = view.findViewById(R.id.iv_footLayoyt)
            tvPasteTips = view.findViewById(R.id.tv_commandDis)
            val builder = MCommonDialogOperate.instance
            // The width is the screen width minus 50dp, so a 1080px screen at density 3 gives 1080
            // - 150 = 930px. The -2 is the WRAP_CONTENT layout value, so the height follows the
            // content.
            val dialog = builder.getDialog(view, false, R.style.dialog_transparent, 0, Gravity.CENTER, UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(50f), -2, null)
            //初始化事件监听
            initListener(dialog,shareType)
            //初始化按钮及提示文案
            initSpellGroupView(shareType,actionType)
            dialog.show()
    }

    private fun initListener(dialog: Dialog, shareType: ShareType) {
        tvCloseDialog?.setOnClickListener { dialog.dismiss() }
        tvGotoPaste?.setOnClickListener {
            when(shareType){
                ShareType.SHARE_WX-> jumpToWechat(mCommand)
                ShareType.SHARE_QQ-> jumpToQQ(mCommand)
            }
            // The dialog closes after every tap, whether the app opened or a toast was shown.
            dialog.dismiss()
        }
    }


    private fun  initSpellGroupView(shareType: ShareType,actionType:EShopGoodsActionType = EShopGoodsActionType.ACTION_ORDINARY) {

        // For SHARE_QQ the tip text ignores actionType and always shows the group-buy wording.
        when(shareType){
            ShareType.SHARE_WX->{
                tvGotoPaste?.text = "去微信粘贴"
                when(actionType){
                    EShopGoodsActionType.ACTION_SECKILL-> tvPasteTips?.text = "去微信粘贴给好友帮忙砍价"
                    EShopGoodsActionType.ACTION_GROUP-> tvPasteTips?.text = "去微信粘贴给好友帮忙拼团"
                    EShopGoodsActionType.ACTION_ORDINARY-> tvPasteTips?.text = "去微信粘贴分享给好友"
                }
            }
            ShareType.SHARE_QQ->{
                tvPasteTips?.text = "去QQ粘贴给好友帮忙拼团"
                tvGotoPaste?.text = "去QQ粘贴"
            }
        }


    }


    /**
     * 跳转到微信
     * @param content 分享口令文字
     */
    private fun jumpToWechat(content: String) {
        // An empty command skips both the clipboard copy and the flag, but the app is still
        // launched.
        if (!TextUtils.isEmpty(content)) {
            val clipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip = ClipData.newPlainText(null, content)
            // The same preference key and value are written by both share paths.
            USpUtil.getInstance().put("WXCOMMAND_ISME", true)
        }
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            // This is an explicit component for the app's launcher activity. If that package or
            // activity is missing, startActivity throws ActivityNotFoundException, which is caught
            // below.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity, because
            // otherwise startActivity from such a context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            mContext?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            UToastUtil.showToastLong("检查到您手机没有安装微信，请安装后使用该功能")
        }

    }

    /**
     * 跳转到QQ
     * @param content 分享口令文字
     */

    private fun jumpToQQ(content: String) {
        if (!TextUtils.isEmpty(content)) {
            val clipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip = ClipData.newPlainText(null, content)
            USpUtil.getInstance().put("WXCOMMAND_ISME", true)
        }
        var intent: Intent? = null
        try {
            // getLaunchIntentForPackage returns null when the package has no launch activity. That
            // case goes to the else branch, which shows the toast only when a context exists.
            intent = mContext?.packageManager?.getLaunchIntentForPackage("com.tencent.mobileqq")
            // QQ 未安装时没有启动 Intent
            if (intent != null) {
                mContext?.startActivity(intent)
            } else if (mContext != null) {
                UToastUtil.showToastLong("请检查是否安装QQ")
            }
        } catch (e: ActivityNotFoundException) {
            UToastUtil.showToastLong("请检查是否安装QQ")
        }

    }

}
