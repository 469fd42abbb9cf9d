/*
 * Shows a dialog announcing a gold reward and, when the user accepts, claims it from the server.
 * showStartFormulateView inflates the layout, builds the dialog through MCommonDialogOperate,
 * stores the caller's listener and wires the accept and close buttons. Accepting while logged in
 * posts to the add-gold endpoint. On success the stored listener's onGoldReceived fires and the
 * dialog closes. A logged-out user is sent to the login activity instead. The listener lives on
 * the instance, so a later show call replaces the one that earlier dialogs will notify.
 */
package tech.galvirix.businesscomponent.view

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.api.BusinessComponentApi
import tech.galvirix.businesscomponent.bean.request.FootGoldequestObj

//点击健康数据弹框
class FootGoldDialog {
    companion object {
        @Volatile
        private var mInstance: FootGoldDialog? = null
    }
    /**
     * Set by each showStartFormulateView call and read when the claim request succeeds.
     */
    private var mListen : MyInterface? = null

    /**
     * Double-checked creation: the outer null check skips locking once the instance exists, and
     * the inner check stops two threads from both creating one.
     */
    fun getInstance(): FootGoldDialog {
        if (mInstance == null) {
            synchronized(BtHealthyDataAddDialogView::class.java, {
                if (mInstance == null) {
                    mInstance = FootGoldDialog()
                }
            })
        }
        return mInstance!!
    }

    fun showStartFormulateView(activity: Activity?,discountPrice: String, listen: MyInterface): Dialog? {
        // A null activity shows nothing and returns null.
        activity ?: return null
        val layout_bonus = View.inflate(activity, R.layout.dialog_foot_gold, null)
        val tv_preferential = layout_bonus.findViewById<TextView>(R.id.tv_preferential)
        // For discountPrice "20" the text reads "20金币收入囊中".
        tv_preferential.text = discountPrice + "金币收入囊中"
        val bottomDialog = MCommonDialogOperate.getInstance().getDialog(layout_bonus, false, R.style.dialog_transparent, 0, 0, 0, 0)
        this.mListen = listen

        //收下
        layout_bonus.findViewById<View>(R.id.tv_accpt).setOnClickListener {
            // A null or empty userId counts as logged out.
            if (!TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                requestData(bottomDialog)
            }else{
                URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", UActivityUtil.getCurrentActivity())
            }

        }
        //关闭弹框
        layout_bonus.findViewById<View>(R.id.iv_footLayoyt).setOnClickListener() {
            bottomDialog.dismiss()
        }

        MournModelUtil.getInstance().initMournModelUI(layout_bonus)
        bottomDialog.show()
        return bottomDialog
    }

    private fun requestData(bottomDialog: Dialog) {
        val api = BusinessComponentApi.apiAddgold
        val params = FootGoldequestObj()
        // The response is parsed only into the base MBaseParseObj; success alone fires the
        // listener, and its content is not read.
        UKtNetRequest.getInstance().post(api,params, MBaseParseObj::class.java,false, object : UNetInter {
            override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                mListen?.onGoldReceived()
                bottomDialog.dismiss()
            }

            // On failure the dialog stays open and the listener is not called.
            override fun onFailed(url: String, faileStr: String) {
            }

            override fun onStart(url: String) {
            }

            override fun onEnd(url: String) {
            }

        })
    }

    /**
     * Implemented by callers to learn that the gold was claimed.
     */
    interface MyInterface {
        fun onGoldReceived()
    }

}
