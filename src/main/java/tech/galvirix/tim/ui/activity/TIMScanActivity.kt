/*
 * Hosts a camera scan fragment and acts on each decoded code, which arrives as a broadcast handled
 * by the inner receiver. After the camera permission is granted, initView builds the ScanFragment.
 * The receiver then routes each result. A first code matching the authorisation pattern is stored
 * and opens a start dialog. Later codes are posted as drug barcodes together with that
 * authorisation. Other URLs and JSON payloads go to profile, shop, prescription, web,
 * coupon-verification or friend-check paths. Network results come back through onSuccess, onFailed
 * and onEnd, which start a two-second countdown in handleMessage before the scanner is re-enabled.
 * Session state is kept in companion fields that the dialogs and onDestroy reset.
 */
package tech.galvirix.tim.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UToastUtil
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.tim_activity_scan.*

import tech.galvirix.botulib.bean.BooleanParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.other.MScanCodeType
import tech.galvirix.botulib.bean.other.MScanContentObj
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MournModelBaseActivity
import tech.galvirix.botulib.ui.fragment.ScanFragment
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.health.common.ext.checkOrRequireCamera
import tech.galvirix.health.common.ext.requireCamera
import tech.galvirix.health.common.ext.showSettingsDialog
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.bean.request.ShopActivityHeXiaoRequestObj
import tech.galvirix.tim.bean.request.TIMClerkAddFriendsRequestObj
import tech.galvirix.tim.bean.response.TIMAddFriendParseObj
import tech.galvirix.tim.bean.yprk.YaoPinAddParamsObj
import tech.galvirix.tim.bean.yprk.YaoPinAddParseObj
import tech.galvirix.tim.bean.yprk.YaoPinObj

/**
 * Overrides hooks of its base activity: the layout id, view setup, handler messages and the
 * network result callbacks that receive the responses of the requests posted below.
 */
class TIMScanActivity: MournModelBaseActivity() {
    /**
     * Companion fields belong to the class, not to one activity instance, so they survive between
     * launches until onDestroy or a dialog callback resets them.
     */
    companion object {

        /**
         * Set by initContentFragment and cleared in onDestroy; most uses cast it with "as
         * ScanFragment", so they need the fragment to have been built first.
         */
        internal var mScanFragment: Fragment? = null
        /**
         * True while a dispensing session is running after the start button; handed to
         * showSMQOperate and set back to false by the close button.
         */
        private var showSMQ = false
        /**
         * Authorisation code of the current session; empty means none is held, so the next code
         * matching regExpAuth is taken as the authorisation.
         */
        private var mAuth = ""
        /**
         * Last drug barcode sent to BARCODESCAN together with mAuth.
         */
        private var mCode = ""
        /**
         * When true, a matching authorisation code opens the start dialog; the start button sets
         * it to false, and closing the session or the error dialog sets it back to true.
         */
        private var showSMTC = true//等待输入授权码
    }

    /**
     * 药品信息列表
     */
    private val mYaoPinObjs = ArrayList<YaoPinObj>()
    /**
     * userId taken from the last scanned in-app URL; read by the clerk add-friend request, the
     * coupons page and the chat lookup.
     */
    private var friendId: String? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_scan
    }

    /**
     * Reapplies the transparent status bar on every resume; on API 23 and later the
     * light-status-bar flag is also set, so the status icons are drawn dark.
     */
    override fun onResume() {
        super.onResume()
        /*设置状态栏背景透明*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Set when the user accepts the settings dialog; onStart then checks the camera permission
     * again on return, finishing the activity or building the fragment.
     */
    var isSettingsDialogShown = false
    override fun onStart() {
        super.onStart()
        if (isSettingsDialogShown) {
            checkOrRequireCamera({ finish() }) { initContentFragment() }
        }
    }

    /**
     * The receiver is registered before the permission request, so broadcasts can arrive even
     * while permission is pending; barCode comes from the saved-state bundle key M_ID and stays
     * null on a first launch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initBroadcast()
        barCode = savedInstanceState?.getString("M_ID")
        // A true value in the first callback shows the settings dialog, and false finishes the
        // activity; the second callback builds the scan fragment.
        requireCamera(
                { binder ->
                    if (binder) {
                        showSettingsDialog("使用该功能，需要开启权限，鉴于您禁用相关权限，请手动设置开启权限",
                                { isSettingsDialogShown = true },
                                { finish() })
                    } else finish()
                },
                { initContentFragment() })
    }

    /**
     * Reuses a fragment already in the container, for example after recreation, so a second
     * ScanFragment is not added; the static title flag it sets is cleared in onDestroy.
     */
    private fun initContentFragment() {
        ScanFragment.isShowTitle = true
        val mFm = supportFragmentManager
        mScanFragment = mFm.findFragmentById(R.id.fragment_ac_container)
        if (mScanFragment == null) {
            mScanFragment = ScanFragment()
            mFm.beginTransaction().replace(R.id.fragment_ac_container, mScanFragment!!).commit()
        }
    }

    /**
     * Wraps url in an OpenUIObj, sends it to the web-view activity by class name through the
     * router, then closes the scanner. In-app links pass title "0" and full screen "1"; external
     * links pass "1" and "0".
     */
    private fun clickEvent(url: String, isShowWebTitle: String, isFullScreen: String) {

        val openUIObj = OpenUIObj()
        val openUIConfigsObj = OpenUIConfigsObj()
        openUIConfigsObj.apply {
            webTitle = ""
            this.isShowWebTitle = isShowWebTitle
            isShowShare = "0"
            this.isFullScreen = isFullScreen
            isVariableForTitle = "1"
        }

        openUIObj.apply {
            configs = openUIConfigsObj
            appParams = hashMapOf(OpenUIParametersKey.URL.key to url)
        }
        Bundle().apply {
            putSerializable("M_OBJ", openUIObj)
        }.run {
            URouterOperate.getInstance().startActivity(this, "tech.galvirix.botulib.ui.activity.MWebViewActivity", this@TIMScanActivity)
            finish()
        }
    }

    /**
     * 授权码格式校验
     */
    fun regExpAuth(inCode: String): Boolean {
        val regExp = "2411[0-9](01|02)[0-9][0-9]{6}"
        val p: Pattern = Pattern.compile(regExp)
        val m: Matcher = p.matcher(inCode)
        return m.matches()
    }

    /**
     * Message 2 starts the countdown in handleMessage: two ticks of one second, then the scanner
     * is re-enabled.
     */
    private fun initCountdownSate() {
        mHandler.sendEmptyMessage(2)
    }


    /**
     * msg.what holds the seconds left. 2 shows the two-second text and schedules 1 after 1000 ms;
     * 1 schedules 0; 0 shows the continue-scanning text and re-enables the scanner.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            tv_operateState.text = "请继续扫描药品条形码"
            (mScanFragment as ScanFragment).reScanOperate(true)
        } else {
            val format = String.format(Locale.CHINA, "请%d秒后扫描药品条形码", msg.what)
            tv_operateState.text = format
            mHandler.sendEmptyMessageDelayed(msg.what - 1, 1000L)
        }
    }

    /**
     * Rebuilds the drug list from mYaoPinObjs with descending numbers, so with 3 items the rows
     * read 3, 2 and 1 from top to bottom.
     */
    private fun initDynamicView() {
        ll_dynamicChildRoot.removeAllViews()
        val itemSize = mYaoPinObjs.size
        for (i in 0 until itemSize) {
            val yaoPinObj = mYaoPinObjs[i]

            val itemView = View.inflate(this, R.layout.tim_layout_yaopin_add_stste, null)

            val textView = itemView.findViewById<TextView>(R.id.tv_dynamicName)
            textView.text = String.format(Locale.CHINA, "%d : %s", (itemSize - i), yaoPinObj.goodsName)

            ll_dynamicChildRoot.addView(itemView)
        }
    }

    /**
     * Dispatches by response type. A drug add with code 200 starts the countdown, beeps and
     * re-enables the scanner after 2000 ms; any other code shows the re-scan dialog. A coupon
     * verification passes its object to the result page, and an add-friend response opens the
     * coupons page.
     */
    override fun onSuccess(jsonStr: String?, obj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, obj)
        when (obj) {
            is YaoPinAddParseObj -> {
                if (obj.code == 200) {
                    initCountdownSate()
                    UToastUtil.showToastLong("扫描成功2秒后继续扫描")
                    (mScanFragment as ScanFragment).playBeep(true)
                    mHandler.postDelayed({ (mScanFragment as ScanFragment).reScanOperate(true) }, 2000L)
                } else {
                    showErrorDialog()
                }
            }

            is BooleanParseObj -> {
                Intent(this, TIMCodeResultActivity::class.java).apply {
                    putExtra("M_OBJ", obj)
                }.run {
                    startActivity(this)
                    finish()
                }
            }
            is TIMAddFriendParseObj -> {
                gotoHaveCoupons()
            }
        }
    }


    /**
     * Failures of the same three requests: a drug add shows the re-scan dialog, a coupon
     * verification opens the result page with no object, and an add-friend failure only shows a
     * toast and keeps the activity open.
     */
    override fun onFailed(jsonStr: String?, mBaseParseObj: MBaseParseObj<*>?) {
        super.onFailed(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is YaoPinAddParseObj -> {
                showErrorDialog()
            }
            is BooleanParseObj -> {
                startActivity(Intent(this, TIMCodeResultActivity::class.java))
                finish()
            }
            is TIMAddFriendParseObj -> {
                UToastUtil.showToastLong("添加好友失败，请重新扫描添加")
            }
        }
    }

    /**
     * Restarts the countdown whenever the base reports the end of a request; after a successful
     * drug add this is a second countdown start besides the one in onSuccess.
     */
    override fun onEnd(url: String) {
        super.onEnd(url)
        initCountdownSate()
    }

    /**
     * 优惠券核销
     */
    fun activityHeXiaoRequest(shopId: String, activityId: String, newUserId: String) {
        val params = ShopActivityHeXiaoRequestObj()
        params.shopId = shopId
        params.activityId = activityId
        params.operatingPersonnel = MUserManager.getInstance().userId
        params.operatingPhone = MUserManager.getInstance().userPhone
        params.userId = newUserId
        UKtNetRequest.getInstance()
                .post(TIMApi.SHOPVERIFICATION, params, BooleanParseObj::class.java, false, this)
    }

    private var scanSuccessBroadCast: ScanSuccessBroadCast? = null
    private var filter: IntentFilter? = null

    /**
     * 注册广播
     */
    private fun initBroadcast() {
        scanSuccessBroadCast = ScanSuccessBroadCast(this, this)
        filter = IntentFilter()
        filter!!.addAction("SCAN_TWO_CODE_SUCCESS")
        filter!!.addAction("GO_TO_MY_DIMENSIONAL_CODE")
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(scanSuccessBroadCast, filter!!, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(scanSuccessBroadCast, filter!!, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
    }

    /**
     * Resets the companion state that outlives this instance and removes pending countdown
     * messages, so no tick touches the views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        ScanFragment.isShowTitle = false
        mAuth = ""
        showSMTC = true
        mHandler.removeCallbacksAndMessages(null)
        mScanFragment = null
        if (scanSuccessBroadCast != null) {
            unregisterReceiver(scanSuccessBroadCast)
        }
    }

    /**
     * When it equals "BOTU_ESHOP_BAR_CODE_SCAN", a plain code of 5 to 30 characters is returned to
     * the caller through setResult instead of being rejected.
     */
    private var barCode: String? = null

    /**
     * @param paramStr url中的参数
     * @return  map
     */
    fun paramSplit(paramStr: String?): Map<String, String> {
        val paramMap: HashMap<String, String> = HashMap<String, String>()
        if (paramStr == null) return paramMap
        val params: Array<out String> = paramStr.split(Regex("[&]"), 0).toTypedArray()
        for (i in params.indices) {
            val param = params[i]
            val row = param.split(Regex("[=]"), 0).toTypedArray()
            if (row.size > 1) {
                paramMap[row[0]] = row[1]
            } else if (row[0] != "")
                paramMap[row[0]] = ""
        }
        return paramMap
    }

    /**
     * 开始配药 弹框
     */
    fun showStartFormulateView(): Dialog {
        val dialogView = View.inflate(this, R.layout.dialog_saoma_tanchuang, null)
        val iv_closePop = dialogView.findViewById<ImageView>(tech.galvirix.botulib.R.id.iv_closePop)
        val dialog = MCommonDialogOperate.getInstance().getDialog(dialogView, false, R.style.dialog_transparent, 0, 0, 0, 0, null)
        iv_closePop.setOnClickListener {
            dialog.dismiss()
            mAuth = ""
            showSMTC = true
            showSMQ = false
            (mScanFragment as ScanFragment).reScanOperate(true)
            val llDynamicRoot: LinearLayout = findViewById<LinearLayout>(R.id.ll_dynamicRoot)
            llDynamicRoot.visibility = View.GONE
            (mScanFragment as ScanFragment).showSMQOperate(false)
        }

        dialogView.findViewById<View>(tech.galvirix.botulib.R.id.tv_startFormulate).setOnClickListener {

            //清空药品列表
            mYaoPinObjs.clear()
            initCountdownSate()
            initDynamicView()
            showSMTC = false
            showSMQ = true

            dialog.dismiss()
            (mScanFragment as ScanFragment).showSMQOperate(showSMQ)
            (mScanFragment as ScanFragment).reScanOperate(true)
        }

        dialog.show()
        return dialog
    }

    /**
     * 授权码互斥设定弹窗
     */
    fun showErrorDialog() {
        (mScanFragment as ScanFragment).playBeep(false)
        val remindDialog = RemindDialogObj()
        remindDialog.initContent("请重新扫描授权码？",
                tech.galvirix.botulib.R.color.color_2A2928, 18f, true)
        remindDialog.initLeftBtn("",
                tech.galvirix.botulib.R.color.color_777777, 0f, false)
        remindDialog.initRightBtn("去扫描",
                tech.galvirix.botulib.R.color.color_FE5A00, 16f,
                true)
        MRemindDialogOperate.getInstance().showRemindDialog(remindDialog, object : RemindDialogInter {
            override fun leftBtnEvent() {
            }

            override fun rightBtnEvent() {
                (mScanFragment as ScanFragment).showSMQOperate(false)
                showSMTC = true
                mAuth = ""
                initCountdownSate()
                (mScanFragment as ScanFragment).reScanOperate(true)
            }
        })
    }

    //按身份处理：普通用户查看资料，店员发送添加好友请求
    private fun applyFriends(context: Context, userId: String) {
        when (USpUtil.getInstance().getString("IS_SELLER", "0")) {
            //单独给用户
            "0" -> {
                context.startActivity(Intent(context, TIMFriendProfileActivity::class.java).putExtra("1", userId))
                finish()
            }
            //店员邀请
            "1" -> {
                var requestObj = TIMClerkAddFriendsRequestObj()
                requestObj.friendId = friendId
                UKtNetRequest.getInstance().post(TIMApi.API_CLERK_ADD_FRIENDS, requestObj, TIMAddFriendParseObj::class.java, true, this)
            }
        }
    }

    /**
     * 好友关系链检测
     */
    private fun checkFriend(context: Context, userId: String) {
        //2：双向好友检查
        V2TIMManager.getFriendshipManager().checkFriend(userId, 2, object : V2TIMValueCallback<V2TIMFriendCheckResult> {
            override fun onSuccess(resultEntity: V2TIMFriendCheckResult?) {
                when (resultEntity?.resultType) {
                    V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE, V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST, V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST -> applyFriends(context, userId)//非好友关系，发送添加好友申请
                    V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY -> gotoHaveCoupons()//已经是好友，跳转到优惠券页面
                }
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("Error code = $code,desc = $desc")
                UToastUtil.showToastShort("好友关系检测失败，请重新扫描")
                (mScanFragment as? ScanFragment)?.reScanOperate(true)
            }
        })
    }

    //跳转优惠券页面
    private fun gotoHaveCoupons() {
        var bundle = Bundle()
        bundle.putString("M_ID", friendId)
        URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.pharmacy.ui.activity.HaveCouponsActivity", this)
        finish()
    }

    /**
     * The left "是" button fetches the friend's profile and opens a one-to-one chat; the right "否"
     * button just finishes.
     */
    private fun addFriendSuccess() {
        val remindDialog = RemindDialogObj()
        remindDialog.initContent("已成为好友，是否立即聊天？",
                R.color.color_2A2928, 18f, true)
        remindDialog.initLeftBtn("是",
                R.color.color_777777, 16f, false)
        remindDialog.initRightBtn("否",
                R.color.color_FE5A00, 16f, true)
        MRemindDialogOperate.getInstance().showRemindDialog(remindDialog, object : RemindDialogInter {
            override fun leftBtnEvent() {
                V2TIMManager.getInstance().getUsersInfo(mutableListOf(friendId),
                        object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                            override fun onSuccess(users: List<V2TIMUserFullInfo>?) {
                                // A null list gives a null user, so the chat id and name are then
                                // null.
                                var user = if (users != null) users!![0] else null
                                var chatInfo = ChatInfo()
                                chatInfo.type = V2TIMConversation.V2TIM_C2C
                                chatInfo.id = user?.userID
                                chatInfo.chatName = user?.nickName

                                var intent = Intent(this@TIMScanActivity, TIMChatActivity::class.java)
                                intent.putExtra("M_OBJ", chatInfo)
                                // The flag starts the chat in a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                finish()

                            }

                            override fun onError(code: Int, desc: String?) {
                                UToastUtil.showToastShort(desc)
                                finish()
                            }

                        })
            }

            override fun rightBtnEvent() {
                finish()
            }
        })
    }

    /**
     * Inner, so it reads and changes the activity's fields; activity and uNetInter are this same
     * activity, passed in by initBroadcast.
     */
    inner class ScanSuccessBroadCast(private val activity: Activity, private val uNetInter: UNetInter) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Branch order matters: an authorisation match while none is held, then any code while
            // one is held, then URL, JSON or plain-code handling.
            if (TextUtils.equals("SCAN_TWO_CODE_SUCCESS", action)) {
                val resultStr = intent.getStringExtra("Scan_CodeType_Result_Data_Logo")
                ULog.eT("YPRK", "==================扫===============$resultStr")
                if (!TextUtils.isEmpty(resultStr)) {
                    // Only checked while mAuth is empty; a matching code arriving while showSMTC
                    // is false is dropped without re-enabling the scanner.
                    if (TextUtils.isEmpty(mAuth) && regExpAuth(resultStr!!)) {
                        ULog.eT("YPRK", "==================扫码成功了===============$resultStr")
                        if (showSMTC) {
                            mAuth = resultStr
                            showStartFormulateView()
                        }
                    } else if (!TextUtils.isEmpty(mAuth) && !TextUtils.isEmpty(resultStr)) {
                        if (TextUtils.equals(mAuth, resultStr)) {
                            UToastUtil.showToastLong("已授权成功")
                            (mScanFragment as ScanFragment).reScanOperate(true)
                        } else {
                            mCode = resultStr!!
                            ULog.e("YPRK", "=AAAAAAAAAAAAAAAA==")
                            //请求扫码业务
                            val barcodeScanRequest = YaoPinAddParamsObj()
                            barcodeScanRequest.code = mCode
                            barcodeScanRequest.auth = mAuth
                            UKtNetRequest.getInstance().post(TIMApi.BARCODESCAN, barcodeScanRequest, YaoPinAddParseObj::class.java, true, uNetInter)
                        }
                    } else {
                        if (resultStr!!.contains("http")) {
                            // In-app links are recognised by these substrings; other http links
                            // open in the web view with a title bar.
                            if (resultStr.contains("botu") || resultStr.contains("//180") || resultStr.contains("//192")) {//app内部页面
                                // Only the text after the first '?' is parsed; a URL with no query
                                // string opens in the web view.
                                val params = resultStr.split(Regex("[?]"), 0).toTypedArray()
                                if (params.size > 1) {
                                    val paramsContent = params[1]
                                    val paramMaps = paramSplit(paramsContent)
                                    val scanContent = MScanContentObj()
                                    scanContent.seller = (paramMaps["isSeller"])
                                    scanContent.codeType = paramMaps["codeType"]
                                    scanContent.userId = paramMaps["userId"]
                                    scanContent.shopId = paramMaps["shopId"]

                                    // Set before the type check, so friendId changes even when the
                                    // code is not a user code.
                                    friendId = scanContent.userId

                                    val codeType = scanContent.codeType
                                    if (TextUtils.equals(MScanCodeType.USER_INFO.codeType, codeType)) {//好友用户码
                                        if (!TextUtils.isEmpty(scanContent.userId)) {
                                            // Sellers go through the friend-relation check; other
                                            // users open the profile page directly.
                                            if (TextUtils.equals(USpUtil.getInstance().getString("IS_SELLER", "0"), "1"))
                                                checkFriend(context, scanContent.userId!!)
                                            else {
                                                if (!TextUtils.isEmpty(scanContent.userId)) {
                                                    context.startActivity(Intent(context, TIMFriendProfileActivity::class.java).putExtra("1", scanContent.userId))
                                                    activity.finish()
                                                }
                                            }
                                        }
                                    } else if (TextUtils.equals(MScanCodeType.SHOP_DETAIL.codeType, codeType)) {//首页店铺二维码（商品详情）
                                        val bundle = Bundle()
                                        bundle.putString("M_ID", scanContent.shopId)
                                        URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.StoreInfoActivity", context)
                                        activity.finish()
                                    } else if (TextUtils.equals(MScanCodeType.PRESCRIPTION_LIST.codeType, codeType)) {//我的处方单码
                                        URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.PrescriptionManageActivity", context)
                                        activity.finish()
                                    } else {
                                        clickEvent(resultStr, "0", "1")
                                    }
                                } else {
                                    clickEvent(resultStr, "0", "1")
                                }
                            } else {//app外的页面
                                clickEvent(resultStr, "1", "0")
                            }
                        } else {
                            // A null parse result means the text is not a scan-content JSON
                            // object, so the plain-code path below runs; JSON with an unknown
                            // codeType does nothing.
                            val scanContent = UJsonUtil.parseJson2Obj(resultStr, MScanContentObj::class.java)
                            if (scanContent != null) {
                                if (TextUtils.equals(MScanCodeType.USER_INFO.codeType, scanContent.codeType)) {
                                    if (!TextUtils.isEmpty(scanContent.userId)) {
                                        context.startActivity(Intent(context, TIMFriendProfileActivity::class.java).putExtra("1", scanContent.userId))
                                        activity.finish()
                                    }
                                } else if (TextUtils.equals(MScanCodeType.SHOP_DETAIL.codeType, scanContent.codeType)) {
                                    val bundle = Bundle()
                                    bundle.putString("M_ID", scanContent.shopId)
                                    // Started with the application context and, unlike the URL
                                    // path, without finishing the scanner.
                                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.StoreInfoActivity", UBaseApplication.getApplication())
                                } else if (TextUtils.equals(MScanCodeType.DISCOUNT_COUPON.codeType, scanContent.codeType)) {
                                    activityHeXiaoRequest(scanContent.shopId ?: "", scanContent.activityId ?: "", scanContent.userId ?: "")//优惠券核销
                                }
                            } else {
                                //店主添加的药品编码：5~30位不特定的字符串
                                if (TextUtils.equals("BOTU_ESHOP_BAR_CODE_SCAN", barCode) && resultStr.length in 5..30) {
                                    setResult(Activity.RESULT_OK, Intent().putExtra("M_OBJ", resultStr))
                                    barCode = ""
                                    finish()
                                } else {
                                    UToastUtil.showToastShort("二维码信息不匹配")
                                    (mScanFragment as ScanFragment).reScanOperate(true)
                                }
                            }
                        }
                    }
                }
            } else if (TextUtils.equals("GO_TO_MY_DIMENSIONAL_CODE", action)) {
                // Opens the user's own QR-code page; the scanner stays open below it.
                activity.startActivity(Intent(activity, TIMMyTwoDimensionalCodeActivity::class.java))
                ULog.e("=======广播跳转======")
            }
        }
    }
}
