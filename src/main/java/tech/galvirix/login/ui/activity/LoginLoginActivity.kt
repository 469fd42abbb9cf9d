/*
 * Runs the login screen, which signs in with a phone number and verification code or through a
 * WeChat or QQ login from MobShareLoginOperate. Every request goes through UKtNetRequest with this
 * activity as the callback, so onSuccess and onFailed tell the replies apart by their parsed type.
 * A LoginParseObj reply stores the user and starts a user-info request. Only that second reply
 * chooses the next screen and finishes the activity. The code button runs a countdown made of what
 * = 1 messages on mHandler, and the jump flags restored in initView decide where a finished login
 * goes.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UKeyboardUtil
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UToastUtil

import java.util.Locale

import kotlinx.android.synthetic.main.login_activity_login.*

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.bean.GetCodeParamsObj
import tech.galvirix.botulib.bean.GetUserInfoParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.UserInfoParseObj
import tech.galvirix.botulib.bean.other.MobLoginParamsObj
import tech.galvirix.botulib.lib.mobAgent.MMobAgentOperate
import tech.galvirix.botulib.lib.share.MobLoginInterface
import tech.galvirix.botulib.lib.share.MobShareLoginOperate
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.router.NavUtils
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.health.common.ext.applyStorage
import tech.galvirix.health.common.ext.showSettingsDialog
import tech.galvirix.login.R
import tech.galvirix.login.api.LoginApi
import tech.galvirix.login.bean.request.LoginParamsKtObj
import tech.galvirix.login.bean.response.LoginParseObj

class LoginLoginActivity : MBaseKtActivity() {
    private var isJumpFromSplash: Boolean? = false          // 新用户，首次进入应用，从splash开屏页跳转过来
    private var isSchemeJump: Boolean? = false              // Scheme跳转过来
    private var isCommandJump: Boolean? = false             // 微信口令跳转过来

    /**
     * These IDs are passed unchanged into the GoodDetailActivity bundle when isCommandJump is
     * true; initView replaces the "0" defaults with whatever savedInstanceState holds.
     */
    private var mGoodsId: String? = "0"
    private var mProductId: String? = "0"

    /**
     * detailType decides which extra keys that bundle gets: "1" adds pt_id, while "2" and "3" add
     * actionId and beiKanRenId.
     */
    private var detailType: String? = "0"
    private var actionId: String? = "0"
    private var beiKanRenId: String? = "0"

    private var pt_id: String? = "0"
    private var intoType: String? = "0"

    /**
     * A WeChat or QQ loginSuccess callback fills these, and onFailed forwards them to
     * LoginBindActivity; for a phone login they keep their initial or last-set values.
     */
    internal var mMobUserId: String? = ""
    internal var mUserName = ""
    internal var mGender = -1
    /**
     * Only ever set to 0 or 1, never null, so the !! reads in the callbacks and in onFailed hold.
     */
    internal var mPlatType: Int? = 1 // 0 QQ 1 微信

    override fun onLayoutResID(): Int = R.layout.login_activity_login

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        overridePendingTransition(R.anim.m_anim_in_type_2, R.anim.m_anim_out_type_3)

        // If the callback's flag is true, the user sees a settings dialog and the activity
        // finishes after it; otherwise it finishes at once.
        applyStorage(onDenied = {
            if (it) {
                showSettingsDialog("使用该功能，需要开启存储权限，鉴于您禁用相关权限，请手动设置开启权限") {
                    finish()
                }
            } else {
                finish()
            }
        })

        // When savedInstanceState is null, every field in this block becomes null, so the == true
        // checks later on are false and the IDs travel as null.
        isJumpFromSplash = savedInstanceState?.getBoolean("M_STATE", false)
        isSchemeJump = savedInstanceState?.getBoolean("M_IS_SCHEME_JUMP", false)
        isCommandJump = savedInstanceState?.getBoolean("M_IS_COMMAND_JUMP", false)

        mGoodsId = savedInstanceState?.getString("M_ID")
        mProductId = savedInstanceState?.getString("M_IDS")
        // The "3" and "0" defaults apply only when a bundle exists but lacks the key.
        detailType = savedInstanceState?.getString("M_TYPE", "3")
        actionId = savedInstanceState?.getString("M_ACTIONID", "0")
        beiKanRenId = savedInstanceState?.getString("M_BEIKANRENID", "0")

        pt_id = savedInstanceState?.getString("M_PTID", "0")
        intoType = savedInstanceState?.getString("M_INTO_WXCOMMAND", "0")

        // The multiplication comes before the integer division so precision is kept; for a width
        // of 1080 where dp2px(62f) returns 186, the height is 894 * 416 / 1252 = 297.
        tv_login.layoutParams.height = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(62f)) * 416 / 1252

    }

    /**
     * 加载布局之后触发，事件初始化
     * 点击，滑动等事件的响应处理
     * @param savedInstanceState
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        ll_close.setOnClickListener(this)
        iv_clearPhone.setOnClickListener(this)
        iv_clearCode.setOnClickListener(this)
        tv_getCode.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        tv_loginDes1.setOnClickListener(this)
        tv_loginDes2.setOnClickListener(this)
        iv_loginWechat.setOnClickListener(this)
        iv_loginQQ.setOnClickListener(this)

        // An empty field shows 16sp grey text with no fake bold and hides its clear icon; any text
        // switches it to 20sp dark bold and shows the icon.
        et_phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                et_phoneNumber.paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                et_phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (TextUtils.isEmpty(s.toString())) 16F else 20F)
                et_phoneNumber.setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                iv_clearPhone.visibility = if (TextUtils.isEmpty(s.toString())) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Same styling rule as the phone field, applied to the code field and iv_clearCode.
        et_codeNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                et_codeNumber.paint.isFakeBoldText = !TextUtils.isEmpty(s.toString())
                et_codeNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (TextUtils.isEmpty(s.toString())) 16F else 20F)
                et_codeNumber.setTextColor(if (TextUtils.isEmpty(s.toString())) resources.getColor(R.color.color_CDC8C6) else resources.getColor(R.color.color_2A2928))
                iv_clearCode.visibility = if (TextUtils.isEmpty(s.toString())) View.INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * 点击事件监听回调
     * @param view
     */
    override fun onClick(view: View) {
        super.onClick(view)

        // Branches compare the clicked view by identity against the synthetic view references.
        when (view) {
            ll_close -> {
                UKeyboardUtil.getInstance().closeKeyBoard(this, et_codeNumber)
                // A user who came from the splash screen has no screen behind this one, so the
                // home activity is opened before closing.
                if (isJumpFromSplash != null && isJumpFromSplash == true) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity", this) // 跳转伯图主页
                }
                // Pending countdown ticks are dropped so that none arrive after the activity has
                // finished.
                mHandler.removeMessages(1)
                finish()
                // This call comes after finish(), so it replaces the transition that the
                // overridden finish() sets.
                overridePendingTransition(0, R.anim.m_anim_out_type_2)
            }
            iv_clearPhone -> {
                if (iv_clearPhone.visibility == View.VISIBLE) {
                    et_phoneNumber.setText("")
                }
            }
            iv_clearCode -> {
                if (iv_clearCode.visibility == View.VISIBLE) {
                    et_codeNumber.setText("")
                }
            }
            tv_getCode -> {
                // While the countdown shows "N S", the label matches neither idle text, so
                // repeated taps send no new request.
                if (TextUtils.equals(tv_getCode.text, "获取验证码") || TextUtils.equals(tv_getCode.text, "重新获取")) {
                    if (TextUtils.isEmpty(et_phoneNumber.text)) {
                        UToastUtil.showToastShort( "请输入手机号码")
                        return
                    }
                    if (!UStringUtil.isPhoneNumber(et_phoneNumber.text.toString())) {
                        UToastUtil.showToastShort("请检查手机号码是否正确")
                        return
                    }
                    // 获取验证码
                    et_codeNumber.setText("")
                    UKtNetRequest.getInstance().post(LoginApi.apiAcountSendIdentifyingCode, GetCodeParamsObj(et_phoneNumber.text.toString(), "2", "3"), AnyParseObj::class.java, true, this)

                    // Removing any earlier chain first keeps a single countdown running; the first
                    // tick, arg1 = 60, arrives one second later.
                    mHandler.removeMessages(1)
                    val msg = mHandler.obtainMessage()
                    msg.what = 1
                    msg.arg1 = 60
                    mHandler.sendMessageDelayed(msg, 1000)
                }
            }
            tv_login -> {
                // 手机号码登录
                if (TextUtils.isEmpty(et_phoneNumber.text)) {
                    UToastUtil.showToastShort("请输入手机号码")
                    return
                }
                if (!UStringUtil.isPhoneNumber(et_phoneNumber.text.toString())) {
                    UToastUtil.showToastShort("请检查手机号码是否正确")
                    return
                }
                if (TextUtils.isEmpty(et_codeNumber.text)) {
                    UToastUtil.showToastShort("请输入验证码")
                    return
                }

                UKeyboardUtil.getInstance().closeKeyBoard(this, et_codeNumber)

                // Records the "signup_signinLabel" event before the login request goes out.
                MMobAgentOperate.mobClickEvent(this, "signup_signinLabel", false)

                // The reply is a LoginParseObj, so it takes the same onSuccess and onFailed paths
                // as a third-party login.
                UKtNetRequest.getInstance().post(LoginApi.apiAcountPhoneLogin, LoginParamsKtObj(et_phoneNumber.text.toString(), et_codeNumber.text.toString()), LoginParseObj::class.java, true, this)

            }
            tv_loginDes1 -> {
                // 跳转服务协议页
                NavUtils.userAgreement(this)
            }
            tv_loginDes2 -> {
                // 跳转隐私协议页
                NavUtils.privacyPolicy(this)
            }
            iv_loginWechat -> {
                // 微信登录
                MobShareLoginOperate.getInstance().showLoginOperate("WECHAT", object : MobLoginInterface {
                    // The profile is stored in the fields first, so that onFailed can pass it to
                    // LoginBindActivity if the server answers with 10010.
                    override fun loginSuccess(mobUserId: String, userName: String, mSex: Int, platType: String) {
                        mMobUserId = mobUserId
                        mUserName = userName
                        mGender = mSex
                        mPlatType = 1

                        // Posting to the UI thread lets mobLogin start its request from the main
                        // thread whichever thread delivered the callback.
                        runOnUiThread {
                            mobLogin(mMobUserId!!, mPlatType!!)
                        }
                    }
                })
            }
            iv_loginQQ -> {
                // QQ登录
                MobShareLoginOperate.getInstance().showLoginOperate("QQ", object : MobLoginInterface {
                    // Same flow as the WeChat branch, except that mPlatType is set to 0.
                    override fun loginSuccess(mobUserId: String, userName: String, mSex: Int, platType: String) {
                        mMobUserId = mobUserId
                        mUserName = userName
                        mGender = mSex
                        mPlatType = 0

                        runOnUiThread {
                            mobLogin(mMobUserId!!, mPlatType!!)
                        }
                    }
                })
            }
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)

        when (message.what) {
            1 -> {
                // Each tick shows arg1 and then queues arg1 - 1; from 60 the label runs "60 S"
                // down to "0 S" one second apart, and the 0 tick switches it to the retry label,
                // so the button becomes tappable about 61 seconds after the tap.
                tv_getCode.text = String.format(Locale.CHINA, "%d S", message.arg1)

                if (message.arg1 > 0) {
                    val msgTemp = mHandler.obtainMessage()
                    msgTemp.what = 1
                    msgTemp.arg1 = message.arg1 - 1
                    mHandler.sendMessageDelayed(msgTemp, 1000)
                } else {
                    tv_getCode.text = "重新获取"
                }
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        // Both the phone login and mobLogin end here; a reply whose data is null falls through and
        // does nothing.
        if (mBaseParseObj is LoginParseObj) {
            if (mBaseParseObj.data != null) {

                MUserManager.getInstance().setUserInfo(mBaseParseObj.getData())

                UKtNetRequest.getInstance().post(MApi.apiUserInfoGet, GetUserInfoParamsObj(mBaseParseObj.getData()!!.userId), UserInfoParseObj::class.java, false, this)

                // Returning stops the login reply here; navigation waits for the user-info reply.
                return
            }
        }

        // The user-info reply stores the perfect-state flag, and replaces the stored userInfo only
        // when one is present.
        if (mBaseParseObj is UserInfoParseObj) {
            if (mBaseParseObj.data != null) {

                MUserManager.getInstance().setUserInfoPerfectState(mBaseParseObj.getData()!!.improveuserinfo)
                if (mBaseParseObj.getData()!!.userInfo != null) {
                    MUserManager.getInstance().userInfo = mBaseParseObj.getData()!!.userInfo
                }

                // Any running countdown is stopped before the activity leaves.
                mHandler.removeMessages(1)

                // Only one destination is chosen, in this priority: scheme broadcast, command jump
                // to goods detail, profile completion for a first login, then home for a splash
                // launch.
                if (isSchemeJump == true) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("BROADCAST_LOGIN_SUCCESS_SCHEME"))
                } else if (isCommandJump == true) {
                    val bundle = Bundle()
                    bundle.putString("M_ID", mGoodsId)
                    bundle.putString("M_IDS", mProductId)
                    bundle.putString("M_TYPE", detailType)

                    // Any other detailType value sends only the IDs and the type.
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

                    // 清空剪切板
                    clearClipboard()
                } else if (MUserManager.getInstance().userIsFirstLogin) {
                    // M_STATE = true is passed on to the profile screen.
                    val intent = Intent(this@LoginLoginActivity, LoginPerfectUserInfoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean("M_STATE", true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    if (isJumpFromSplash != null && isJumpFromSplash == true) {
                        URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity", this) // 跳转伯图主页
                    }
                }

                // Every user-info reply with data ends here with RESULT_OK, whichever branch ran
                // above.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)

        if (mBaseParseObj is LoginParseObj) {
            // Only code 10010 on a login reply opens the bind screen; other failures keep the user
            // on this screen.
            if (mBaseParseObj.code == 10010) {
                val bundle = Bundle()
                bundle.putInt("M_MOB_PLATTYPE", mPlatType!!)
                bundle.putString("M_MOB_NICKNAME", mUserName)
                bundle.putString("M_MOB_ID", mMobUserId)
                bundle.putInt("M_MOB_GENDER", mGender)

                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.login.ui.activity.LoginBindActivity", this)

                finish()
            }
        }
    }

    /**
     * Every exit, including the ones after login and from the permission callback, starts the
     * service and sets this exit transition.
     */
    override fun finish() {
        super.finish()
        MRouterExtOperate.getInstance().startTService()

        overridePendingTransition(R.anim.m_anim_in_type_1, R.anim.m_anim_out_type_2)
    }

    private fun clearClipboard() {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is replaced with an empty plain-text clip only when one exists.
        if (cmb.primaryClip != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }

    /**
     * Sends the third-party account ID with its platform type (0 QQ, 1 WeChat); the LoginParseObj
     * reply goes to onSuccess or onFailed like a phone login.
     */
    fun mobLogin(thirdPartyAccount: String, type: Int) {
        val paramsObj = MobLoginParamsObj()
        paramsObj.thirdPartyAccount = thirdPartyAccount
        paramsObj.type = type

        UKtNetRequest.getInstance().post(LoginApi.apiMobLoginInfo, paramsObj, LoginParseObj::class.java, true, this)
    }
}
