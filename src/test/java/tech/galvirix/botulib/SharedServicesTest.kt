/*
 * Robolectric tests for services shared by all screens, each run on a RoutingActivity registered
 * as the current screen. They cover: share counting and cancel; WeChat pay without WeChat
 * installed; handling of a "RESEND_ORDER" push and an opened notification; forced logout; the
 * bottom wheel picker; and the after-sales call dialog. The tests drive dialogs through
 * ShadowDialog.getLatestDialog() and broadcasts through LocalBroadcastManager receivers registered
 * inside the test. Toasts are read with latestToastText(), and intents started from
 * EShopDialogView with nextStartedByEShopDialog().
 */
package tech.galvirix.botulib

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.sharesdk.framework.ShareSDK
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import tech.galvirix.botulib.lib.jpush.MJpushBroadcastReceiver
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.lib.share.MobShareInfoObj
import tech.galvirix.botulib.lib.share.MobShareOperate
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.service.CommonDialogSelectInter
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.ui.view.EShopDialogView
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class SharedServicesTest {

    private lateinit var activity: RoutingActivity

    @Before
    fun setUp() {
        StubBackend.server
        activity = Robolectric.buildActivity(RoutingActivity::class.java).setup().get()
        UActivityUtil.addActivity(activity)
        UActivityUtil.setCurrentActivity(activity)
    }

    @After
    fun tearDown() {
        UActivityUtil.removeActivity(activity)
    }

    /**
     * Decor view of the dialog shown last; it throws if no dialog has been shown yet.
     */
    private fun dialogView() = ShadowDialog.getLatestDialog().window!!.decorView

    /** A completed share of an activity page is counted; a cancelled one tells the user. */
    @Test
    fun shareCountsCompletedActivitySharesAndReportsCancel() {
        var counted = 0
        // Counts each "ACTIVITY_SHARE_STATISTICS" broadcast, the signal sent for a completed share
        // of an activity page.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                counted++
            }
        }, IntentFilter("ACTIVITY_SHARE_STATISTICS"))
        // shareSource "activity" marks this as an activity page, the kind whose completed shares
        // are counted.
        val info = MobShareInfoObj().apply { title = "健康打卡"; webUrl = "http://h5.test/a"; shareSource = "activity" }

        // Sets the result ShareSDK reports for the next share call.
        ShareSDK.standInOutcome = ShareSDK.Outcome.COMPLETE
        MobShareOperate.getInstance().showShareOperate(info, activity)
        // LocalBroadcastManager delivers through the main looper, so the count stays 0 until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, counted)

        ShareSDK.standInOutcome = ShareSDK.Outcome.CANCEL
        MobShareOperate.getInstance().showShareOperate(info, activity)
        assertEquals("分享取消操作", latestToastText())
        // Still 1: the cancelled share sent no second count.
        assertEquals(1, counted)
    }

    /** Without the WeChat app the payment does not start and ends unpaid. */
    @Test
    fun weChatPayWithoutWeChatTellsTheUserAndPaysNothing() {
        var result: Int? = null
        // Robolectric's package manager has no WeChat installed, so the pay request is never sent
        // and onPayResult is never called.
        WXApiOperate.toPay(activity, "wx-app", "p", "Sign=WXPay", "n", "prepay-1", "1", "s", object : WXApiOperate.WXPayInter {
            override fun onPayResult(errCode: Int, errStr: String?, openId: String?) {
                result = errCode
            }
        })
        assertEquals("你还未安装微信客户端", latestToastText())
        assertNull(result)
    }

    /** A "RESEND_ORDER" push refreshes the order lists and posts a notification. */
    @Test
    fun resendOrderPushBroadcastsAndNotifies() {
        var refreshed = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                refreshed++
            }
        }, IntentFilter("JPUSH_MALL_ORDER"))
        val message = CustomMessage().apply {
            // The push data is nested three deep: extra is JSON whose "data" is a string of JSON,
            // whose own "data" is again a string holding the orderId.
            extra = """{"type":"RESEND_ORDER","message":"您的订单已超时，请重新下单","data":"{\"data\":\"{\\\"orderId\\\":\\\"O-9\\\"}\"}"}"""
        }

        // Calls the receiver directly with the message, not through a system broadcast.
        MJpushBroadcastReceiver().onMessage(activity, message)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, refreshed)
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails on zero notifications and on more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("伯图通知", shadowOf(notification).contentTitle.toString())
        assertEquals("您的订单已超时，请重新下单", shadowOf(notification).contentText.toString())
    }

    /** Opening a push notification while the app has no task of its own starts nothing and does not crash. */
    @Test
    fun openedPushWithNoTaskStartsNothing() {
        MJpushBroadcastReceiver().onNotifyMessageOpened(activity, NotificationMessage())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Forced logout from another device warns, clears the user and closes every screen. */
    @Test
    fun forcedLogoutWarnsClearsTheUserAndClosesTheScreens() {
        // A stored user id lets the test see that the logout clears it.
        USpUtil.getInstance().put("M_USERID_2_1_5", "u1")

        MRouterExtOperate.getInstance().closeAppAndClearData(true)

        // The user is cleared as soon as closeAppAndClearData returns, before the dialog's button
        // is pressed.
        assertEquals("", USpUtil.getInstance().getString("M_USERID_2_1_5", ""))
        val dialog = dialogView()
        assertEquals("下线通知", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Only the button press closes the screens.
        dialog.findViewById<View>(R.id.tv_leftBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The bottom wheel picker hands back the item the wheel is turned to. */
    @Test
    fun bottomPickerReturnsTheItemTurnedTo() {
        var picked: String? = null
        MCommonDialogOperate.getInstance().showCommonBottomDialog(listOf("早餐", "午餐", "晚餐"), object : CommonDialogSelectInter<String> {
            override fun selectOperate(selectObj: String) {
                picked = selectObj
            }
        })
        val view = dialogView()
        val wheel = view.findViewById<WheelView>(R.id.wv_singleSelect)
        // A fixed width of 600 with an unspecified height lets the wheel choose its own height;
        // layout then gives it the bounds that touch handling needs.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        wheel.layout(0, 0, wheel.measuredWidth, wheel.measuredHeight)
        // drag up by two rows
        val row = wheel.measuredHeight / 7f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 300f - 2 * row, 0))
        // ACTION_UP comes long after the move, so the gesture is slow and the wheel settles on the
        // row it was dragged to.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100f, 300f - 2 * row, 0))
        // Lets the wheel's settling run before confirm reads the selected item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        view.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("晚餐", picked)
    }

    /** After-sales "call" confirms and opens the dialer with the service number. */
    @Test
    fun afterSalesCallOpensTheDialer() {
        EShopDialogView.getInstance().showBottomDialog()
        // The first item asks to call; tv_rightBtn is the confirm button of the dialog that
        // follows.
        dialogView().findViewById<View>(R.id.tv_selectImage1).performClick()
        dialogView().findViewById<View>(R.id.tv_rightBtn).performClick()

        // Reads the intent from the top activity's Instrumentation, where the dialog's start is
        // recorded.
        val dial = nextStartedByEShopDialog()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13000000000", dial.dataString)
    }
}
