/*
 * Lets the user enter a new phone number, request a verification code for it, and submit the
 * number with a six-digit code to change the account's phone. Text watchers on the two inputs
 * restyle them and make the commit button clickable only when the phone has 11 characters and the
 * code has 6. onClick validates input before calling getPhoneCode or changePhone, which both post
 * JSON with the user token appended to the URL and report back through onSuccess. onSuccess tells
 * the two replies apart by parse type: a code reply starts a 60-second countdown driven by
 * handleMessage, and a change reply calls closeAppAndClearData and finishes.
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
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.ChangePhoneGetCodeParamsObj
import tech.galvirix.mine.bean.ChangePhoneParamsObj
import tech.galvirix.mine.bean.ChangePhoneParseObj

class MineChangePhoneCheckNewActivity : MBaseKtActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.login_activity_change_phone_check_new
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // Only the left action does anything; the right click handler is empty.
        findViewById<JniTopBar>(R.id.jtb_account_new_phone).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
        findViewById<TextView>(R.id.tv_getCodeNew).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changePhoneCommit).setOnClickListener(this)
        // This must come after setOnClickListener, which makes the view clickable again; from here
        // only the watchers make the button clickable.
        findViewById<TextView>(R.id.tv_changePhoneCommit).isClickable = false
        findViewById<EditText>(R.id.et_newPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Length only changes the get-code label color and never blocks the click; onClick
                // still checks the number.
                if (s.toString().length == 11) {
                    findViewById<TextView>(R.id.tv_getCodeNew).setTextColor(resources.getColor(R.color.color_FF6532))
                } else {
                    findViewById<TextView>(R.id.tv_getCodeNew).setTextColor(resources.getColor(R.color.color_80FF6532))
                }
                findViewById<EditText>(R.id.et_newPhone).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                findViewById<EditText>(R.id.et_newPhone).setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                // Both watchers repeat this check so the button follows whichever field changed
                // last. For example, with an 11-character phone and a 5-digit code it stays
                // disabled, and typing the sixth digit enables it.
                if (findViewById<EditText>(R.id.et_newPhone).text.toString().length == 11 && findViewById<EditText>(R.id.et_codeNumberNew).text.toString().length == 6) {
                    findViewById<TextView>(R.id.tv_changePhoneCommit).isClickable = true
                    findViewById<TextView>(R.id.tv_changePhoneCommit).setBackgroundResource(R.drawable.m_shape_corners_27_solid_ff6d3d)
                } else {
                    findViewById<TextView>(R.id.tv_changePhoneCommit).isClickable = false
                    findViewById<TextView>(R.id.tv_changePhoneCommit).setBackgroundResource(R.drawable.m_shape_corners_27_solid_80ff6d3d)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.et_codeNumberNew).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.et_codeNumberNew).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                findViewById<EditText>(R.id.et_codeNumberNew).setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                if (findViewById<EditText>(R.id.et_newPhone).text.toString().length == 11 && findViewById<EditText>(R.id.et_codeNumberNew).text.toString().length == 6) {
                    findViewById<TextView>(R.id.tv_changePhoneCommit).isClickable = true
                    findViewById<TextView>(R.id.tv_changePhoneCommit).setBackgroundResource(R.drawable.m_shape_corners_27_solid_ff6d3d)
                } else {
                    findViewById<TextView>(R.id.tv_changePhoneCommit).isClickable = false
                    findViewById<TextView>(R.id.tv_changePhoneCommit).setBackgroundResource(R.drawable.m_shape_corners_27_solid_80ff6d3d)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view == findViewById<TextView>(R.id.tv_getCodeNew)) {
            // The label acts as the state: during the countdown it reads the resend text plus
            // seconds, matches neither value, and taps are ignored.
            if (TextUtils.equals(findViewById<TextView>(R.id.tv_getCodeNew).text, "获取验证码") || TextUtils.equals(findViewById<TextView>(R.id.tv_getCodeNew).text, "重新发送")) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_newPhone).text)) {
                    UToastUtil.showToastShort("请输入手机号码")
                } else if (!UStringUtil.isPhoneNumber(findViewById<EditText>(R.id.et_newPhone).text.toString())) {
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                } else {
                    getPhoneCode()
                }
            }
        } else if (view == findViewById<TextView>(R.id.tv_changePhoneCommit)) {
            // Both fields must be non-empty before the phone format and code length are checked.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_newPhone).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_codeNumberNew).text.toString())) {
                if (UStringUtil.isPhoneNumber(findViewById<EditText>(R.id.et_newPhone).text.toString())) {
                    // A code that is not 6 characters long is dropped silently, with no toast.
                    if (findViewById<EditText>(R.id.et_codeNumberNew).text.toString().length == 6) {
                        changePhone()
                    }
                } else {
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                }
            } else {
                // Both checks run independently, so two toasts can appear when both fields are
                // empty.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_newPhone).text.toString())) {
                    UToastUtil.showToastShort("手机号码不能为空")
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_codeNumberNew).text.toString())) {
                    UToastUtil.showToastShort("验证码不能为空")
                }
            }
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        // what == 1 is the countdown tick, and arg1 holds the seconds left to display.
        if (message.what == 1) {
            findViewById<TextView>(R.id.tv_getCodeNew).text = String.format(Locale.CHINA, "重新发送%d s", message.arg1)
            // Each tick schedules exactly one next tick. For example, arg1 60 shows 60 and queues
            // 59 one second later. At 0 the seconds label is replaced at once by the plain resend
            // label, and clicks are allowed again.
            if (message.arg1 > 0) {
                val nextTick = mHandler.obtainMessage()
                nextTick.what = 1
                nextTick.arg1 = message.arg1 - 1
                mHandler.sendMessageDelayed(nextTick, 1000)
            } else {
                findViewById<TextView>(R.id.tv_getCodeNew).text = "重新发送"
                findViewById<TextView>(R.id.tv_getCodeNew).isClickable = true
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // getPhoneCode parses its reply as AnyParseObj, so any success that is not
        // ChangePhoneParseObj is treated as the code having been sent.
        if (mBaseParseObj is ChangePhoneParseObj) {
            UToastUtil.showToastShort("手机号修改成功")
            MRouterExtOperate.getInstance().closeAppAndClearData()
            finish()
        } else {
            // Clearing the code fires its watcher, which disables the commit button until a new
            // 6-digit code is typed.
            findViewById<EditText>(R.id.et_codeNumberNew).setText("")
            findViewById<TextView>(R.id.tv_getCodeNew).isClickable = false
            // Dropping pending ticks stops a resend from running two countdowns that would both
            // update the label.
            mHandler.removeMessages(1)
            val message = mHandler.obtainMessage()
            message.what = 1
            message.arg1 = 60
            // Because of the one-second delay, the label keeps its current text for a second
            // before 60 first appears.
            mHandler.sendMessageDelayed(message, 1000)
        }
    }

    private fun getPhoneCode() {
        // The phone number and the fixed value "1" go in the JSON body, and the token is appended
        // to the endpoint path. This activity receives the result through onSuccess.
        UKtNetRequest.getInstance().post(MineApis.apiPhoneSendCode + MUserManager.getInstance().userToken, ChangePhoneGetCodeParamsObj(findViewById<EditText>(R.id.et_newPhone).text.toString(), "1"), AnyParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    private fun changePhone() {
        // The reply is parsed as ChangePhoneParseObj, and onSuccess relies on that type to
        // recognize a completed change.
        UKtNetRequest.getInstance().post(MineApis.apiChangePhone + MUserManager.getInstance().userToken, ChangePhoneParamsObj(findViewById<EditText>(R.id.et_newPhone).text.toString(), findViewById<EditText>(R.id.et_codeNumberNew).text.toString()), ChangePhoneParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }
}
