/*
 * Binds a third-party login account to a phone number verified by SMS code, reusing the phone
 * login layout with its third-party login row hidden. initView restores routing flags,
 * goods-detail parameters and third-party account data from the saved-state bundle. onClick
 * validates input and then either requests a code and starts a countdown, which handleMessage
 * drives through mHandler with message code 1, or posts the bind request. Responses arrive in
 * onSuccess in two steps: the bind result stores the user and starts a user-info fetch, and that
 * result picks the next screen before this one finishes with RESULT_OK.
 */
package tech.galvirix.login.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UKeyboardUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil

import java.util.Locale

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.bean.GetCodeParamsObj
import tech.galvirix.botulib.bean.GetUserInfoParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.UserInfoParseObj
import tech.galvirix.botulib.bean.other.MobLoginAccountBindParamsObj
import tech.galvirix.botulib.router.NavUtils
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.login.R
import tech.galvirix.login.api.LoginApi
import tech.galvirix.login.bean.response.LoginParseObj

class LoginBindActivity : MBaseKtActivity() {

    /**
     * When isJumpFromSplash is true, closing starts BoTuActivity; isSchemeJump and isCommandJump
     * choose the destination after a successful bind in onSuccess.
     */
    private var isJumpFromSplash: Boolean? = false
    private var isSchemeJump: Boolean? = false
    private var isCommandJump: Boolean? = false

    /**
     * 跳转商品详情的参数
     */
    private var mGoodsId: String? = "0"
    /**
     * Forwarded to GoodDetailActivity when isCommandJump is set; detailType decides which of the
     * ids below go with them.
     */
    private var mProductId: String? = "0"
    private var detailType: String? = "0"     //跳转商品详情的类型
    private var actionId: String? = "0"
    private var beiKanRenId: String? = "0"
    private var pt_id: String? = "0"
    private var intoType: String? = "0"

    /**
     * 第三方授权参数
     */
    private var mPlatYpe: Int? = 1
    /**
     * Third-party account id, nickname and gender copied into the bind request together with
     * mPlatYpe.
     */
    private var mMobId: String? = ""
    private var mMobNickName: String? = ""
    private var mGender: Int? = 2

    override fun onLayoutResID(): Int {
        return R.layout.login_activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Without a bundle every field is reset to null
        isJumpFromSplash = savedInstanceState?.getBoolean("M_STATE", false)
        isSchemeJump = savedInstanceState?.getBoolean("M_IS_SCHEME_JUMP", false)
        isCommandJump = savedInstanceState?.getBoolean("M_IS_COMMAND_JUMP", false)
        mGoodsId = savedInstanceState?.getString("M_ID")
        mProductId = savedInstanceState?.getString("M_IDS")
        // The fallback "3" is used only when a bundle exists without this key; onSuccess then
        // takes the third detail branch.
        detailType = savedInstanceState?.getString("M_TYPE", "3")
        actionId = savedInstanceState?.getString("M_ACTIONID", "0")
        beiKanRenId = savedInstanceState?.getString("M_BEIKANRENID", "0")
        pt_id = savedInstanceState?.getString("M_PTID", "0")
        intoType = savedInstanceState?.getString("M_INTO_WXCOMMAND", "0")
        // With a bundle that lacks this key, Bundle.getInt returns 0, not the field's initial 1.
        mPlatYpe = savedInstanceState?.getInt("M_MOB_PLATTYPE")
        mMobId = savedInstanceState?.getString("M_MOB_ID")
        mMobNickName = savedInstanceState?.getString("M_MOB_NICKNAME")
        mGender = savedInstanceState?.getInt("M_MOB_GENDER", 2)
        // Sets the title and shows the bind hint instead of the third-party login row, turning the
        // shared login layout into the bind screen.
        findViewById<TextView>(R.id.tv_loginTitle).text = "手机号绑定"
        findViewById<LinearLayout>(R.id.ll_mobLogin).visibility = View.GONE
        findViewById<TextView>(R.id.tv_bindTxt).visibility = View.VISIBLE
        // Height is 416/1252 of the width left after a 62dp margin, with integer division; on a
        // 1080px screen at density 3, (1080 - 186) * 416 / 1252 = 297px.
        findViewById<TextView>(R.id.tv_login).layoutParams.height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(62F)) * 416 / 1252
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clearPhone).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clearCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_getCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_loginDes1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_loginDes2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_loginWechat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_loginQQ).setOnClickListener(this)
        // Empty text gets 16sp normal weight in the light color and hides the clear icon; any text
        // gets 20sp fake bold in the dark color and shows the icon.
        findViewById<EditText>(R.id.et_phoneNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.et_phoneNumber).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                findViewById<EditText>(R.id.et_phoneNumber).setTextSize(TypedValue.COMPLEX_UNIT_SP, if (TextUtils.isEmpty(s.toString())) 16F else 20F)
                findViewById<EditText>(R.id.et_phoneNumber).setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                findViewById<ImageView>(R.id.iv_clearPhone).visibility = if (TextUtils.isEmpty(s.toString())) View.INVISIBLE else View.VISIBLE
            }
        })
        findViewById<EditText>(R.id.et_codeNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                findViewById<EditText>(R.id.et_codeNumber).paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                findViewById<EditText>(R.id.et_codeNumber).setTextSize(TypedValue.COMPLEX_UNIT_SP, if (TextUtils.isEmpty(s.toString())) 16F else 20F)
                findViewById<EditText>(R.id.et_codeNumber).setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                findViewById<ImageView>(R.id.iv_clearCode).visibility = if (TextUtils.isEmpty(s.toString())) View.INVISIBLE else View.VISIBLE
            }
        })
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Views are matched by comparing against findViewById results, so each branch handles
        // exactly one clickable view.
        if (view == findViewById<LinearLayout?>(R.id.ll_close)) {
            UKeyboardUtil.getInstance().closeKeyBoard(this, findViewById<EditText>(R.id.et_codeNumber))
            if (isJumpFromSplash == true) {
                URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity", this)
            }
            // Stops the code countdown so no pending message updates the button after the screen
            // closes.
            mHandler.removeMessages(1)
            finish()
            // Runs after finish(), so this pair replaces the one set in the finish override and
            // the screen leaves with no enter animation.
            overridePendingTransition(0, R.anim.m_anim_out_type_2)
        } else if (view == findViewById<ImageView?>(R.id.iv_clearPhone)) {
            // Clears only while the icon is visible, which the text watcher ties to the field
            // being non-empty.
            if (findViewById<ImageView>(R.id.iv_clearPhone).visibility == View.VISIBLE) {
                findViewById<EditText>(R.id.et_phoneNumber).setText("")
            }
        } else if (view == findViewById<ImageView?>(R.id.iv_clearCode)) {
            if (findViewById<ImageView>(R.id.iv_clearCode).visibility == View.VISIBLE) {
                findViewById<EditText>(R.id.et_codeNumber).setText("")
            }
        } else if (view == findViewById<TextView?>(R.id.tv_getCode)) {
            // Sends only when the button shows its initial or its retry label; during a countdown
            // the label is a number, so taps are ignored.
            if (TextUtils.equals(findViewById<TextView>(R.id.tv_getCode).text, "获取验证码") || TextUtils.equals(findViewById<TextView>(R.id.tv_getCode).text, "重新获取")) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phoneNumber).text)) {
                    UToastUtil.showToastShort("请输入手机号码")
                } else if (!UStringUtil.isPhoneNumber(findViewById<EditText>(R.id.et_phoneNumber).text.toString())) {
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                } else {
                    // Empties any old code before the new request, so the user must type the code
                    // that was just sent.
                    findViewById<EditText>(R.id.et_codeNumber).setText("")
                    UKtNetRequest.getInstance().post(LoginApi.apiAcountSendIdentifyingCode, GetCodeParamsObj(findViewById<EditText>(R.id.et_phoneNumber).text.toString(), "2", "3"), AnyParseObj::class.java, true, this as UNetInter)
                    // Removes any running countdown first so two chains of message 1 never update
                    // the label at once.
                    mHandler.removeMessages(1)
                    val msg = mHandler.obtainMessage()
                    msg.what = 1
                    // Starts at 60; the first label appears one second after the tap and reaches
                    // "0 S" about 61 seconds later.
                    msg.arg1 = 60
                    mHandler.sendMessageDelayed(msg, 1000L)
                }
            }
        } else if (view == findViewById<TextView?>(R.id.tv_login)) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phoneNumber).text)) {
                UToastUtil.showToastShort("请输入手机号码")
            } else if (!UStringUtil.isPhoneNumber(findViewById<EditText>(R.id.et_phoneNumber).text.toString())) {
                UToastUtil.showToastShort("请检查手机号码是否正确")
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_codeNumber).text)) {
                UToastUtil.showToastShort("请输入验证码")
            } else {
                UKeyboardUtil.getInstance().closeKeyBoard(this, findViewById<EditText>(R.id.et_codeNumber))
                // The bind request carries the third-party account, nickname, gender and platform
                // type with the entered phone and code, and is posted as a raw JSON body.
                val params = MobLoginAccountBindParamsObj()
                params.thirdPartyAccount = "$mMobId"
                params.nickName = mMobNickName
                params.sex = mGender!!
                params.type = mPlatYpe!!
                params.phone = findViewById<EditText>(R.id.et_phoneNumber).text.toString()
                params.code = findViewById<EditText>(R.id.et_codeNumber).text.toString()
                UKtNetRequest.getInstance().post(LoginApi.apiMobLoginBind, params, LoginParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this as UNetInter)
            }
        } else if (view == findViewById<TextView?>(R.id.tv_loginDes1)) {
            NavUtils.userAgreement(this)
        } else if (view == findViewById<TextView?>(R.id.tv_loginDes2)) {
            NavUtils.privacyPolicy(this)
        }
    }

    /**
     * Each message 1 shows its seconds and posts the next with one less after a second; at 0 the
     * label becomes the retry text, which reopens the tv_getCode branch.
     */
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (message.what == 1) {
            // Locale.CHINA keeps the digits in a fixed format regardless of device locale, e.g.
            // arg1 = 42 gives "42 S".
            findViewById<TextView>(R.id.tv_getCode).text = String.format(Locale.CHINA, "%d S", message.arg1)
            if (message.arg1 > 0) {
                val msgNew = mHandler.obtainMessage()
                msgNew.what = 1
                msgNew.arg1 = message.arg1 - 1
                mHandler.sendMessageDelayed(msgNew, 1000L)
            } else {
                findViewById<TextView>(R.id.tv_getCode).text = "重新获取"
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // First step: the bind response holds the logged-in user; it is stored before the
        // user-info request that needs its userId.
        if (mBaseParseObj is LoginParseObj && mBaseParseObj.data != null) {
            MUserManager.getInstance().setUserInfo(mBaseParseObj.data)
            // Passes false, unlike the bind and code requests, for the follow-up fetch.
            UKtNetRequest.getInstance().post(MApi.apiUserInfoGet, GetUserInfoParamsObj(mBaseParseObj.data!!.userId), UserInfoParseObj::class.java, false, this as UNetInter)
        } else if (mBaseParseObj is UserInfoParseObj && mBaseParseObj.data != null) {
            // Second step: the user-info response completes the session before navigation; a
            // response with null data ends nothing and leaves the screen open.
            MUserManager.getInstance().setUserInfoPerfectState(mBaseParseObj.data!!.improveuserinfo)
            if (mBaseParseObj.data!!.userInfo != null) {
                MUserManager.getInstance().userInfo = mBaseParseObj.data!!.userInfo
            }
            // Cancels the countdown because the screen is about to finish.
            mHandler.removeMessages(1)
            // Only the first matching case runs: scheme launch, then command launch, then first
            // login, then the default BoTuActivity.
            if (isSchemeJump == true) {
                // A scheme launch opens no screen here; it only broadcasts locally so a registered
                // receiver can continue the flow.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("BROADCAST_LOGIN_SUCCESS_SCHEME"))
            } else if (isCommandJump == true) {
                val bundle = Bundle()
                bundle.putString("M_ID", mGoodsId)
                bundle.putString("M_IDS", mProductId)
                bundle.putString("M_TYPE", detailType)
                // Type "1" adds M_PTID, while "2" and "3" add M_ACTIONID and M_BEIKANRENID; any
                // other type sends only the ids and type.
                if (TextUtils.equals(detailType, "1")) {
                    bundle.putString("M_INTO_WXCOMMAND", "1")
                    bundle.putString("M_PTID", pt_id)
                } else if (TextUtils.equals(detailType, "2")) {
                    bundle.putString("M_INTO_WXCOMMAND", "2")
                    bundle.putString("M_ACTIONID", actionId)
                    bundle.putString("M_BEIKANRENID", beiKanRenId)
                } else if (TextUtils.equals(detailType, "3")) {
                    bundle.putString("M_INTO_WXCOMMAND", "3")
                    bundle.putString("M_ACTIONID", actionId)
                    bundle.putString("M_BEIKANRENID", beiKanRenId)
                }
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", this)
                // Empties the clipboard after the goods-detail screen is opened.
                clearClipboard(this)
            } else if (MUserManager.getInstance().userIsFirstLogin) {
                val ints = Intent(this, LoginPerfectUserInfoActivity::class.java)
                val bundleNew = Bundle()
                bundleNew.putBoolean("M_STATE", true)
                ints.putExtras(bundleNew)
                startActivity(ints)
            } else {
                URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity", this)
            }
            // Set on every navigation path so a caller started for a result learns that the bind
            // succeeded.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Every finish plays this enter and exit pair unless a later overridePendingTransition call
     * replaces it, as the close path does.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_2)
    }

    /**
     * Replaces the primary clip with an empty plain-text clip, and only when a clip exists.
     */
    private fun clearClipboard(activity: Activity) {
        val clipMgr = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipMgr.primaryClip != null) {
            clipMgr.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}
