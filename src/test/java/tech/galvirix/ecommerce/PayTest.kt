/*
 * Robolectric tests of the WeChat pay screen and the pay result screen, run against stubbed server
 * replies. setUp starts Eco with a connected Wi-Fi network, and tearDown pauses it. openPay opens
 * the pay screen for one fixed order and checks the pay request before any test drives the screen.
 * Result screens are opened straight from intent extras, either through Eco or through a
 * controller when the test needs a second intent.
 */
package tech.galvirix.ecommerce

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.ui.activity.EcommercePayActivity
import tech.galvirix.ecommerce.ui.activity.EcommercePayResultActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class PayTest {

    @Before
    fun setUp() {
        Eco.start()
        // on Wi-Fi the screen sends the device's address with the pay request
        val cm = UBaseApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun tearDown() = Eco.pause()

    private fun openPay(): EcommercePayActivity {
        val intent = Intent().putExtra("M_ORDER_NUMBER", "190326112531537").putExtra("M_PAYMENT_AMOUNT", "31.60")
        val pay = Eco.open(EcommercePayActivity::class.java, intent)
        val sent = Eco.sent("b2c.order.app_wx_pay")
        assertTrue(sent, "order_id=190326112531537" in sent && "ip=0.0.0.0" in sent)
        Eco.pause()
        return pay
    }

    /** The order is paid with WeChat: the status is checked first; without WeChat the payment ends unpaid. */
    @Test
    fun payingEndsUnpaidWithoutWeChat() {
        val pay = openPay()
        assertTrue(Eco.texts(pay).containsAll(listOf("选择付款方式", "190326112531537")))
        // The pay click first asks app_order_status, exactly once. With the default stub the order
        // is not cancelled, so the flow reaches the WeChat check. There it stops with a toast,
        // starts no activity and leaves the screen open.
        pay.findViewById<android.view.View>(R.id.tv_payMoney).performClick()
        Eco.await { latestToastText() == "你还未安装微信客户端" }
        assertEquals(1, Eco.calls("b2c.order.app_order_status").size)
        assertNull(shadowOf(pay).nextStartedActivity)
        assertTrue(!pay.isFinishing)
    }

    /** Check: a cancelled (timed-out) order cannot be paid. */
    @Test
    fun aTimedOutOrderCannotBePaid() {
        // The status stub is replaced before openPay, because cancel_status 1 in this reply is
        // what makes the pay click refuse the order.
        StubServer.answer(Eco.API, "b2c.order.app_order_status",
            """{"code":200,"statusCode":200,"status":"true","message":"success","data":{"cancel_status":"1"}}""")
        val pay = openPay()
        pay.findViewById<android.view.View>(R.id.tv_payMoney).performClick()
        Eco.await { latestToastText() == "您的订单超时，已取消请重新下订单" }
    }

    /** Leaving asks first; the failed-payment result offers to pay again. */
    @Test
    fun leavingAsksAndAFailedResultOffersToRetry() {
        val pay = openPay()
        // Back does not leave at once; the screen first shows a confirm dialog carrying the
        // 30-minute cancel warning.
        pay.onBackPressed()
        assertTrue(Eco.dialogTexts().containsAll(listOf("确认放弃支付?", "您的订单在30分钟内未支付将被取消，请尽快完成支付")))

        // M_PAY_RESULT -2 selects the failed layout. The amount extra is shown with a ￥ prefix, so
        // 31.60 appears as ￥31.60.
        val result = Eco.open(EcommercePayResultActivity::class.java, Intent().putExtra("M_PAY_RESULT", -2)
            .putExtra("M_ORDER_NUMBER", "190326112531537").putExtra("M_PAYMENT_AMOUNT", "31.60"))
        assertTrue(Eco.texts(result).containsAll(listOf("支付失败", "请尽快支付30分钟后将会自动取消", "重新支付", "￥31.60")))
        Eco.click(result, "重新支付")
        assertTrue(result.isFinishing)
    }

    /** Check: the result screen reused for another order shows that order and its result. */
    @Test
    fun aReusedResultScreenShowsTheNewOrder() {
        // The screen is built through a controller rather than Eco.open, so that newIntent can
        // deliver a second intent to the same instance.
        val result = org.robolectric.Robolectric.buildActivity(EcommercePayResultActivity::class.java, Intent().putExtra("M_PAY_RESULT", -2)
            .putExtra("M_ORDER_NUMBER", "190326112531537").putExtra("M_PAYMENT_AMOUNT", "31.60")).setup()
        // M_PAY_RESULT 0 switches the screen to the success layout. Every checked text must come
        // from the new extras, not from the first order.
        result.newIntent(Intent().putExtra("M_PAY_RESULT", 0).putExtra("M_ORDER_NUMBER", "190320093012001").putExtra("M_PAYMENT_AMOUNT", "12.50"))
        assertTrue(Eco.texts(result.get()).containsAll(listOf("支付成功", "190320093012001", "￥12.50", "查看订单")))
    }
}
