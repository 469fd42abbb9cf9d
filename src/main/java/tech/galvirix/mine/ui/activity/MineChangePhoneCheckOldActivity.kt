/*
 * Verifies the user's current phone number by SMS code before a phone change. initData masks the
 * stored number; tapping the get-code label sends a code request and starts a countdown driven by
 * handler messages with what equal to 1. The next button can only be clicked while the input holds
 * exactly six characters, and it posts the code for checking. A ChangePhoneParseObj success result
 * opens the new-phone activity. The countdown's state lives only in each message's arg1 and in the
 * label text, which onClick compares against literal strings.
 */
package tech.galvirix.mine.ui.activity

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.ChangePhoneCheckCodeParamsObj
import tech.galvirix.mine.bean.ChangePhoneGetCodeParamsObj
import tech.galvirix.mine.bean.ChangePhoneParseObj

class MineChangePhoneCheckOldActivity : MBaseKtActivity() {

    /**
     * Empty until initData reads it from MUserManager; both click paths treat empty as no number
     * available.
     */
    private var mPhone: String = ""

    override fun onLayoutResID(): Int {
        return R.layout.mine_activity_change_phone_check_old
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mPhone = MUserManager.getInstance().userPhone
        // The substrings need at least 11 characters; an 11-digit number shows its first three and
        // last four digits (indices 7 to 10) around four asterisks.
        if (!TextUtils.isEmpty(mPhone) && mPhone.length >= 11) {
            findViewById<TextView>(R.id.tv_oldPhone).text =
                String.format("验证码将发送到%s****%s", mPhone.substring(0, 3), mPhone.substring(7, 11))
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //顶部tab点击事件
        findViewById<JniTopBar>(R.id.jtb_account_old_phone).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {}
        })
        findViewById<TextView>(R.id.tv_getCodeOld).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changePhoneNext).setOnClickListener(this)
        // Set after setOnClickListener because Android's setOnClickListener makes the view
        // clickable again; afterTextChanged is the only place that re-enables it.
        findViewById<TextView>(R.id.tv_changePhoneNext).isClickable = false
        //验证码输入框添加监听
        findViewById<EditText>(R.id.et_codeNumberOld).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Bold text and the darker color only while the input is non-empty; the lighter
                // color is used when it is empty.
                findViewById<EditText>(R.id.et_codeNumberOld).paint.isFakeBoldText =
                    !TextUtils.isEmpty(s.toString())
                findViewById<EditText>(R.id.et_codeNumberOld).setTextColor(
                    if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(
                        R.color.color_2A2928
                    )
                )
                // Exactly six characters enables the next button and swaps its background
                // drawable; any other length disables it again.
                if (s.toString().length == 6) {
                    findViewById<TextView>(R.id.tv_changePhoneNext).isClickable = true
                    findViewById<TextView>(R.id.tv_changePhoneNext).setBackgroundResource(R.drawable.m_shape_corners_27_solid_ff6d3d)
                } else {
                    findViewById<TextView>(R.id.tv_changePhoneNext).isClickable = false
                    findViewById<TextView>(R.id.tv_changePhoneNext).setBackgroundResource(R.drawable.m_shape_corners_27_solid_80ff6d3d)
                }
            }

        })
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // A request is only sent while the label reads one of the two idle texts; during the
        // countdown it reads like "重新发送42 s", so taps are ignored.
        if (view == findViewById<TextView>(R.id.tv_getCodeOld)) {
            if (TextUtils.equals(
                    findViewById<TextView>(R.id.tv_getCodeOld).text,
                    "获取验证码"
                ) || TextUtils.equals(
                    findViewById<TextView>(R.id.tv_getCodeOld).text, "重新发送"
                )
            ) {
                // Clearing the input also fires afterTextChanged, which disables the next button
                // until a new six-character code is typed.
                findViewById<EditText>(R.id.et_codeNumberOld).setText("")
                if (!TextUtils.isEmpty(mPhone)) {
                    getPhoneCode()
                    findViewById<TextView>(R.id.tv_getCodeOld).isClickable = false
                    // Drops any pending tick so that only one countdown chain runs at a time.
                    mHandler.removeMessages(1)
                    val firstTick: Message = mHandler.obtainMessage()
                    firstTick.what = 1
                    firstTick.arg1 = 60
                    // The first tick fires after one second with 60; each tick schedules the next
                    // with one less, so the label shows 60 down to 0 and then resets about 61
                    // seconds after the tap.
                    mHandler.sendMessageDelayed(firstTick, 1000)
                }
            }
        } else if (view == findViewById<TextView>(R.id.tv_changePhoneNext)) {
            // A non-empty code whose length is not six is rejected with no toast.
            if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(findViewById<EditText>(R.id.et_codeNumberOld).text.toString()) || findViewById<EditText>(
                    R.id.et_codeNumberOld
                ).text.toString().length != 6
            ) {
                if (TextUtils.isEmpty(mPhone)) {
                    UToastUtil.showToastShort("手机号码不能为空")
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_codeNumberOld).text.toString())) {
                    UToastUtil.showToastShort("验证码不能为空")
                }
            } else {
                checkPhoneCode()
            }
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (message.what == 1) {
            findViewById<TextView>(R.id.tv_getCodeOld).text =
                String.format(Locale.CHINA, "重新发送%d s", message.arg1)
            // At 0 the else branch replaces the just-written "重新发送0 s" with the idle text, so the
            // resend label becomes clickable again.
            if (message.arg1 > 0) {
                val nextTick: Message = mHandler.obtainMessage()
                nextTick.what = 1
                nextTick.arg1 = message.arg1 - 1
                mHandler.sendMessageDelayed(nextTick, 1000)
            } else {
                findViewById<TextView>(R.id.tv_getCodeOld).text = "重新发送"
                findViewById<TextView>(R.id.tv_getCodeOld).isClickable = true
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only the code-check request parses into ChangePhoneParseObj; the send-code response uses
        // AnyParseObj and causes no navigation.
        if (mBaseParseObj is ChangePhoneParseObj) {
            URouterOperate.getInstance()
                .startActivity("tech.galvirix.mine.ui.activity.MineChangePhoneCheckNewActivity", this)
        }
    }

    //获取验证码
    private fun getPhoneCode() {
        // The token is appended to the URL, and the phone is read again from MUserManager instead
        // of from mPhone; the request body is sent as raw JSON.
        UKtNetRequest.getInstance().post(
            MineApis.apiPhoneSendCode + MUserManager.getInstance().userToken,
            ChangePhoneGetCodeParamsObj(MUserManager.getInstance().userPhone, "0"),
            AnyParseObj::class.java,
            true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }

    //校验验证码
    private fun checkPhoneCode() {
        // Sends mPhone with the current input; unlike getPhoneCode, no content type argument is
        // passed here.
        UKtNetRequest.getInstance().post(
            MineApis.apiCheckPhoneCode + MUserManager.getInstance().userToken,
            ChangePhoneCheckCodeParamsObj(
                mPhone,
                findViewById<EditText>(R.id.et_codeNumberOld).text.toString()
            ),
            ChangePhoneParseObj::class.java,
            true,
            this
        )
    }
}
