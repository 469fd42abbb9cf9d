/*
 * Lets the signed-in user confirm their phone by SMS code and then cancel the account. Tapping
 * tv_varCode posts a send-code request and starts a 60-second countdown, which runs as a chain of
 * delayed what=1 messages on mHandler. The confirm button becomes clickable once the code field
 * holds six characters, and it opens a dialog whose confirm button posts the cancellation request.
 * onSuccess chains the remaining steps: a cancellation response triggers a logout request, and a
 * logout response clears app data and closes the screen. canGo is shared between requsetData and
 * handleMessage and decides whether the countdown keeps ticking.
 */
package tech.galvirix.mine.ui.activity

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import java.util.Locale
import kotlinx.android.synthetic.main.mine_activity_phone_validation.*
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.request.LoginOutParamObj
import tech.galvirix.mine.bean.request.MinePhoneCancellParams
import tech.galvirix.mine.bean.request.MinePhoneCancellParse
import tech.galvirix.mine.bean.request.MinePhoneCodeParams
import tech.galvirix.mine.bean.request.MinePhoneCodeParses
import tech.galvirix.mine.bean.response.LoginOutResponseObj

class MinePhoneValidationActivity : MBaseKtActivity(){
    /**
     * Set to true when a code is requested; while true, each countdown tick schedules the next
     * one, otherwise the label is reset to its initial clickable text.
     */
    var canGo: Boolean = false
    /**
     * Number of characters the code field must hold before the confirm button becomes clickable.
     */
    val VER_CODE_LENGTH = 6
    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_phone_validation
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mt_title.setTitle("验证手机号码")
        mt_title.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })

        val phone = MUserManager.getInstance().userPhone
        var sbPhone = StringBuffer(phone)
        // Mask the middle digits of the phone number; a shorter one is shown as stored
        if (sbPhone.length >= 11) {
            // Indices 3 to 6 become asterisks, so for example 13812345678 is shown as 138****5678.
            sbPhone.replace(3, 7, "****")
        }

        val tvPhoneText = findViewById<TextView>(R.id.tv_phoneText)
        tvPhoneText.setText("验证码将发送到" + sbPhone.toString())
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        tv_varCode.setOnClickListener(this)
        tv_sureButton.setOnClickListener(this)
        // Confirm starts disabled; onTextChanged below is the only place that enables it.
        tv_sureButton.isClickable = false
        et_verCode.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Checks the whole field length after every edit, so typing, pasting and deleting
                // are all covered; at 5 characters the button stays disabled with the faded
                // background, at 6 it is enabled with the solid one.
                if (et_verCode.getText().length == VER_CODE_LENGTH) {
                    tv_sureButton.isClickable=(true)
                    tv_sureButton.setBackground( resources.getDrawable(R.drawable.m_shape_corners_27_solid_ff6532))
                } else {
                    tv_sureButton.isClickable=(false)
                    tv_sureButton.setBackground( resources.getDrawable(R.drawable.m_shape_radius_27_solid_80ff6d3d))
                }
            }

        })
    }


    private fun requsetData() {
        // During the countdown the label reads like 重新发送59S, which matches neither text, so
        // repeated taps cannot send another code until the countdown ends.
        if (!TextUtils.equals(tv_varCode.text.toString(), "获取验证码") && !TextUtils.equals(
                tv_varCode.text.toString(),
                "重新发送"
            )
        ) {
            return
        }
        // The token is appended to the URL, and the body carries the phone with type "2"; this
        // response falls through onSuccess to the base class only.
        UKtNetRequest.getInstance().post(
            MineApis.accountCheckSendCode + MUserManager.getInstance().userToken,
            MinePhoneCodeParams(MUserManager.getInstance().userPhone, "2"),
            MinePhoneCodeParses::class.java,
            false,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )

        canGo = true
        // Dropping any pending tick first keeps two countdowns from running at once.
        mHandler.removeMessages(1)
        val message = mHandler.obtainMessage()
        message.what = 1
        // The countdown starts at 60 and is first shown one second later.
        message.arg1 = 60
        mHandler.sendMessageDelayed(message, 1000)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view == tv_varCode) {
            requsetData()
        } else if (view == tv_sureButton) {
            setDialog()
        }
    }

    private fun setDialog() {

        var obj = RemindDialogObj()
        obj.initContent("确定注销账号吗", R.color.color_2B2B2B, 20f, true)
        obj.initLeftBtn("确定", R.color.color_FE5A00, 16f, true)
        obj.initRightBtn("取消", R.color.color_777777, 16f, false)
        MRemindDialogOperate.getInstance()
            .showRemindDialog(obj, object : RemindDialogInter {
                override fun leftBtnEvent() {
                    // Only the left (confirm) button sends the cancellation; the right button adds
                    // no action.
                    requesetDancellation()
                }

                override fun rightBtnEvent() {
                }

            })
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (message.what == 1) {
            // Each tick shows the remaining seconds and disables the button; a tick with arg1 60
            // schedules 59, and so on down to 0.
            tv_varCode.text = String.format(Locale.CHINA, "重新发送%dS", message.arg1)
            tv_varCode.isClickable = false
            tv_varCode.setTextColor(resources.getColor(R.color.color_80FF6532))
            if (message.arg1 > 0) {

                if (canGo) {
                    val nextMessage = mHandler.obtainMessage()
                    nextMessage.what = 1
                    nextMessage.arg1 = message.arg1 - 1
                    mHandler.sendMessageDelayed(nextMessage, 1000);
                } else {
                    tv_varCode.text = "获取验证码"
                    tv_varCode.isClickable = true
                    tv_varCode.setTextColor(resources.getColor(R.color.color_FF6532))
                }

            } else {
                // Reached on the tick with arg1 0: the label becomes 重新发送, which passes
                // requsetData's guard so a new code can be requested.
                tv_varCode.text = "重新发送"
                tv_varCode.isClickable = true
                tv_varCode.setTextColor(resources.getColor(R.color.color_FF6532))
            }
        }

    }

    private fun requesetDancellation() {
        // Sends the entered code with the stored phone, without the content-type argument used by
        // the send-code request.
        UKtNetRequest.getInstance().post(
            MineApis.removePhoneLogin+MUserManager.getInstance().userToken,
            MinePhoneCancellParams(et_verCode.text.toString(),MUserManager.getInstance().userPhone),
            MinePhoneCancellParse::class.java,
            false,
            this
        )
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        // The order matters: logout is requested only after cancellation succeeds, and app data is
        // cleared only after logout succeeds.
        if (baseParseObj is MinePhoneCancellParse) {
            loginOut()
        }
        else if(baseParseObj is LoginOutResponseObj){
            MRouterExtOperate.getInstance().closeAppAndClearData(false)
            finish()
        }

    }

    private fun loginOut(){
        val obj = LoginOutParamObj()
        // The user id goes in the body and the token on the URL.
        obj.userId = MUserManager.getInstance().userId
        UKtNetRequest.getInstance().post(
            MApi.apiLoginOut+MUserManager.getInstance().userToken,
            obj,
            LoginOutResponseObj::class.java,
            true,
            this
        )
    }

}
