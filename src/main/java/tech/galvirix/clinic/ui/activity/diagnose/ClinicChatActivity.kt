/*
 * Runs a clinic consultation chat screen: it hosts a ClinicChatFragment, finds the order linked to
 * the conversation's doctor and shows the chat time left in the fragment's title bar. If there is
 * no order id, getOrderId asks for the latest order. That reply stores the id and calls
 * requestHttp, whose order-detail reply sets orderIDState, chatCountDown and the doctor name
 * before refreshUI runs. refreshUI starts a one-second countdown only for order states 5 and 2,
 * and only those paths enable chat input. The static TRTCAVCallImpl conversation flags are set
 * while the screen is open and cleared on back, finish and destroy.
 */
package tech.galvirix.clinic.ui.activity.diagnose

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.net.UNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.USpUtil
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.config.ConfigMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.request.GetLatestOrderJavaParamsObj
import tech.galvirix.clinic.bean.request.OrderInfomationJavaParamsObj
import tech.galvirix.clinic.bean.request.OrderUpdateStatusJavaParamsObj
import tech.galvirix.clinic.bean.response.LatestOrderParseObj
import tech.galvirix.clinic.bean.response.OrderDetailParseObj
import tech.galvirix.clinic.ui.fragment.ClinicChatFragment
import tech.galvirix.clinic.ui.view.ClinicChatLayout

/**
 * description : 新聊天页面
 */
class ClinicChatActivity : MBaseKtActivity() {

    override fun onLayoutResID(): Int {
        return R.layout.clinic_activity_new_chat
    }

    /**
     * One scheduler thread runs the one-second tick. After onDestroy shuts it down,
     * startCountDownTimer schedules nothing.
     */
    private val scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * The running tick's handle. refreshUI returns early while it is non-null and not cancelled,
     * so a second timer is not started on top of a live one.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null

    /**
     * Created in initView and nulled in onDestroy. Every later use is a null-safe call, so a
     * network reply that arrives after destroy does not touch it.
     */
    private var mChatFragment: ClinicChatFragment? = null
    //当前计时时长
    private val countDown = AtomicInteger(0)
    //咨询购买商品总时长（s）
    private var chatCountDown = 0

    //订单状态
    private var orderIDState = -1
    /**
     * Comes either from the restored bundle or from the latest-order reply. getCurrentOrderId
     * turns null into an empty string.
     */
    private var orderId: String? = ""
    private var productName: String? = null

    /**
     * Nullable. Only an exact false makes an order-detail reply broadcast a pre-inquiry refresh.
     * Only an exact true makes onNewIntent look up the order again.
     */
    private var isImplement: Boolean? = false // 是否是执行中的订单
    private var docterId: String? = ""
    private var docterName = ""
    /**
     * Taken from the fragment's title bar in refreshUI, so it stays null until the fragment's view
     * exists.
     */
    private var middleTime: TextView? = null
    private var tvTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing intent leaves this null, and then neither the refetch below nor the broadcast
        // in onSuccess runs.
        isImplement = intent?.getBooleanExtra("M_CLINIC_IS_IMPLEMENT", false)
        val chatInfo = intent?.getSerializableExtra("M_OBJ") as ChatInfo?
        docterId = chatInfo?.id
        TRTCAVCallImpl.conversationDocId = chatInfo?.id
        if (isImplement == true) {
            getOrderId()
            val bundle = Bundle()
            bundle.putSerializable("M_OBJ", chatInfo)
            // The fragment gets the new ChatInfo under the same M_OBJ key that initView uses, then
            // redraws.
            mChatFragment?.arguments = bundle
            mChatFragment?.refreshUi()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super<MBaseKtActivity>.initView(savedInstanceState)
        TRTCAVCallImpl.isReceptionConversation = true
        // On a fresh launch the bundle is null, so isImplement and orderId are null and the
        // getOrderId path below is taken.
        isImplement = savedInstanceState?.getBoolean("M_CLINIC_IS_IMPLEMENT", false)
        orderId = savedInstanceState?.getString("M_CLINIC_ORDERID", "")
        val info = savedInstanceState?.getSerializable("M_OBJ") as ChatInfo?
        docterId = info?.id
        TRTCAVCallImpl.conversationDocId = info?.id
        mChatFragment = ClinicChatFragment()
        // The fragment shares this bundle, so it reads the same M_OBJ conversation info.
        mChatFragment?.arguments = savedInstanceState
        supportFragmentManager.beginTransaction().replace(R.id.empty_view, mChatFragment!!).commitAllowingStateLoss()
        if (!TextUtils.isEmpty(orderId)) {
            requestHttp(orderId)
        } else {
            getOrderId()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs again on each start. It picks up the title bar views once the fragment view has
        // been inflated.
        refreshUI()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The same clearing is repeated in finish and onDestroy, so the call module stops treating
        // this conversation as active whichever way the screen ends.
        TRTCAVCallImpl.isReceptionConversation = false
        TRTCAVCallImpl.conversationDocId = ""
        stopCountDownTimer()
    }

    override fun finish() {
        super.finish()
        TRTCAVCallImpl.isReceptionConversation = false
        TRTCAVCallImpl.conversationDocId = ""
        stopCountDownTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        TRTCAVCallImpl.isReceptionConversation = false
        TRTCAVCallImpl.conversationDocId = ""
        mChatFragment = null
        ConfigMessage.isHistoryNews = false
        stopCountDownTimer()
        // shutdownNow also interrupts a tick that is in progress. After it, no countdown can be
        // scheduled again.
        scheduledExecutorService.shutdownNow()
    }

    /**
     * Returns an empty string above 7200 seconds. Otherwise the hour gets one leading zero, e.g.
     * 3725 gives h=1, m=2, s=5 and "01:02:05".
     */
    fun formatToShow(duration: Int): String {
        val maxTime = 2 * 60 * 60
        if (duration > maxTime) {
            // 超过两小时，不显示
            return ""
        }
        val h = duration / 3600
        val m = duration % 3600 / 60
        val s = duration % 60
        var timeStr = "0"
        timeStr += "$h"
        if (m < 10) {
            timeStr += ":0$m"
        } else {
            timeStr += ":$m"
        }
        if (s < 10) {
            timeStr += ":0$s"
        } else {
            timeStr += ":$s"
        }
        return timeStr
    }

    /**
     * Each call replaces scheduledFuture with a new task. Callers stop or check the old one first.
     */
    private fun startCountDownTimer() {
        val scheduledWorkExecutor = scheduledExecutorService
        if (!scheduledWorkExecutor.isShutdown) {
            // The first tick runs at once, then once a second, and each tick decrements on the UI
            // thread, so 60 seconds first shows "00:00:59". At zero only the scheduled task is
            // cancelled, so a later call can restart the countdown in this activity.
            scheduledFuture = scheduledWorkExecutor.scheduleAtFixedRate(object : Runnable {
                override fun run() {
                    runOnUiThread {
                        if (countDown.get() > 0) {
                            val value = countDown.decrementAndGet()
                            middleTime?.text = formatToShow(value)
                        } else {
                            middleTime?.text = "00:00:00"
                            chatCountDown = 0
                            if (mChatFragment != null) {
                                mChatFragment?.settingInputState(false)
                            }
                            stopCountDownTimer()
                        }
                    }
                }
            }, 0, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Does nothing when no task was ever scheduled or the task is already cancelled. cancel(true)
     * may interrupt a tick that is running.
     */
    fun stopCountDownTimer() {
        if (scheduledFuture != null) {
            if (!scheduledFuture!!.isCancelled) {
                scheduledFuture?.cancel(true)
            }
        }
    }

    private fun getOrderId() {

        val javaObj = GetLatestOrderJavaParamsObj()
        javaObj.doctorId = docterId
        javaObj.userId = MUserManager.getInstance().userId
        // The reply arrives in onSuccess as a LatestOrderParseObj.
        UNetRequest.getInstance().post(ClinicApi.apiLastestOrder, javaObj, LatestOrderParseObj::class.java, false, this)
    }

    private fun requestHttp(_orderId: String?) {
        val javaParamsObj = OrderInfomationJavaParamsObj()
        javaParamsObj.orderId = _orderId
        UNetRequest.getInstance().post(ClinicApi.apiOrderDetailsInquiryUpdateStatus, javaParamsObj, OrderDetailParseObj::class.java, false, this)
    }

    /**
     * The status is sent as text, e.g. 3 becomes "3". Unless the AnyParseObj reply is one of the
     * two order types, it reaches the last branch of onSuccess.
     */
    fun updateOrderStatus(completeStatus: Int, orderId: String?) {
        val javaParamsObj = OrderUpdateStatusJavaParamsObj()
        javaParamsObj.orderStatus = "" + completeStatus
        javaParamsObj.orderId = orderId
        UNetRequest.getInstance().post(ClinicApi.apiUpdateStatus, javaParamsObj, AnyParseObj::class.java, true, this)
    }


    override fun onSuccess(requestUrl: String, baseResponse: MBaseParseObj<*>) {
        super.onSuccess(requestUrl, baseResponse)
        if (baseResponse is OrderDetailParseObj) {
            val resultBean = baseResponse.data
            if (resultBean == null) return
            if (!TextUtils.isEmpty(resultBean.orderStatus)) {
                // toInt throws on a status that is not numeric. The string comparisons below still
                // use the raw value.
                orderIDState = resultBean.orderStatus.toInt()
            }
            chatCountDown = resultBean.chatCountDown
            docterName = resultBean.doctorName
            productName = resultBean.productName
            // Stopped before refreshUI. Otherwise refreshUI would return early on the live task
            // and never reseed the countdown from the new chatCountDown.
            stopCountDownTimer()
            // Only states "5" and "2" allow typing and show the timer.
            if ("5" == resultBean.orderStatus || "2" == resultBean.orderStatus) {
                mChatFragment?.settingInputState(true)
                middleTime?.visibility = View.VISIBLE
            } else {
                middleTime?.visibility = View.GONE
                mChatFragment?.settingInputState(false)
            }
            // Refreshes only while the fragment is still attached to this activity.
            if (applicationContext != null && mChatFragment != null) {
                refreshUI()
            }
            if (isImplement == false) {
                val intent = Intent()
                intent.action = "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        } else if (baseResponse is LatestOrderParseObj) {
            val latestOrder = baseResponse.data
            if (latestOrder != null) {
                orderId = latestOrder.orderId
                // Kept in shared preferences under a fixed key. The detail request follows only
                // for a non-empty id.
                USpUtil.getInstance().put("CLINIC_INTERROGATION_ORDERID", latestOrder.orderId)
                if (!TextUtils.isEmpty(orderId)) {
                    requestHttp(orderId)
                }
            }
        } else {
            // Any other reply type ends the consultation on this screen. It forces state 3
            // whatever status was sent, stops the timer, locks input and asks the pre-inquiry list
            // to refresh.
            orderIDState = 3
            chatCountDown = 0
            middleTime?.visibility = View.GONE
            stopCountDownTimer()
            mChatFragment?.settingInputState(false)
            val intent = Intent()
            intent.action = "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    //获取订单状态(id)
    fun getOrderState(): Int {
        return orderIDState
    }

    fun getCurrentOrderId(): String {
        return orderId ?: ""
    }


    /**
     * Hides the time label but does not stop a running tick. refreshUI acts on the new state only
     * after that tick is cancelled.
     */
    fun setOrderStateAndChatCountDown(orderIDState: Int, chatCountDown: Int) {
        this.orderIDState = orderIDState
        this.chatCountDown = chatCountDown
        middleTime?.visibility = View.GONE
    }

    fun refreshUI() {
        if (null != mChatFragment) {
            val fragmentRoot = mChatFragment?.view
            val mChatLayout =
                fragmentRoot?.findViewById<ClinicChatLayout>(R.id.cl_chat)
            middleTime = mChatLayout?.titleBar?.middleTime
            tvTitle = mChatLayout?.titleBar?.middleTitle
            if (!TextUtils.isEmpty(docterName)) {
                tvTitle?.setText(docterName)
            }
            // A running countdown is left alone, though the title text above is still updated.
            if (scheduledFuture != null && !scheduledFuture!!.isCancelled) {
                return
            }
            if (orderIDState != 5 && orderIDState != 2) {
                middleTime?.visibility = View.GONE
                middleTime?.text = "00:00:00"
                mChatFragment?.settingInputState(false)
            } else {
                // Seeds the tick from the server value. For example, 90 makes the first tick show
                // "00:01:29", and input locks when it reaches zero.
                countDown.set(chatCountDown)
                startCountDownTimer()
                mChatFragment?.settingInputState(true)
            }
        }
    }

}
