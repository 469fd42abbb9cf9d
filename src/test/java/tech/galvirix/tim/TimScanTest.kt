package tech.galvirix.tim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import org.junit.Assert.assertEquals
import tech.galvirix.botulib.StubBackend
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.tim.ui.activity.TIMCodeResultActivity
import tech.galvirix.tim.ui.activity.TIMFriendProfileActivity
import tech.galvirix.tim.ui.activity.TIMScanActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimScanTest {

    @Before
    fun setUp() {
        Tim.start()
        Tim.imLogin()
        shadowOf(UBaseApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun scanner(intent: Intent = Intent()): ActivityController<TIMScanActivity> =
        Robolectric.buildActivity(TIMScanActivity::class.java, intent).setup().also { controller = it; screen = it.get() }

    private lateinit var screen: TIMScanActivity
    private var controller: ActivityController<TIMScanActivity>? = null

    /** The scan screen is closed after each test (it keeps the authorization code until then). */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * What the scanner reports for a code: its scan view broadcasts the result, which the screen's
     * receiver gets with the screen as its context (as on a device; Robolectric would hand it the
     * base context).
     */
    private fun scanned(text: String) {
        val intent = Intent("SCAN_TWO_CODE_SUCCESS").putExtra("Scan_CodeType_Result_Data_Logo", text)
        shadowOf(UBaseApplication.getApplication()).registeredReceivers
            .filter { it.intentFilter.hasAction("SCAN_TWO_CODE_SUCCESS") }
            .forEach { it.broadcastReceiver.onReceive(screen, intent) }
        Tim.idle()
    }

    /** A normal user's scan of a user code opens that user's profile. */
    @Test
    fun userCodeOpensProfile() {
        val scan = scanner().get()
        scanned("https://botu.example/app?userId=u2&isSeller=0&codeType=userInfo&shopId=")
        val started = shadowOf(scan).nextStartedActivity
        assertEquals(TIMFriendProfileActivity::class.java.name, started.component!!.className)
        assertEquals("u2", started.getStringExtra("1"))
    }

    /** A clerk's scan of a stranger's code asks the server to add them as a friend. */
    @Test
    fun clerkScanAddsFriendThroughServer() {
        Tim.user("u2", "小二")
        USpUtil.getInstance().put("IS_SELLER", "1")
        scanner()
        scanned("https://botu.example/app?userId=u2&isSeller=0&codeType=userInfo&shopId=")
        Tim.await { StubBackend.requestsTo("/life-social-social/static/V1.0.0/api/txim/addFriend").isNotEmpty() }
        assertTrue(StubBackend.requestsTo("/life-social-social/static/V1.0.0/api/txim/addFriend")[0].body.contains("u2"))
        USpUtil.getInstance().put("IS_SELLER", "0")
    }

    /** A customer's coupon code is verified by the server and the result page says so. */
    @Test
    fun couponCodeIsVerified() {
        val scan = scanner().get()
        scanned("{\"codeType\":\"discountCoupon\",\"shopId\":\"s1\",\"activityId\":\"a1\",\"userId\":\"u9\"}")
        Tim.await { shadowOf(scan).peekNextStartedActivity() != null }
        val started = shadowOf(scan).nextStartedActivity
        assertEquals(TIMCodeResultActivity::class.java.name, started.component!!.className)
        val body = StubBackend.requestsTo("/life-mall-shops/V1.0.0/api/shopVerification/add")[0].body
        assertTrue(body.contains("s1") && body.contains("a1") && body.contains("u9"))
        val result = Robolectric.buildActivity(TIMCodeResultActivity::class.java, started).setup().get()
        assertEquals("核销成功", result.findViewById<TextView>(R.id.tv_code_des).text.toString())
    }

    /** After an authorization code, a drug barcode is entered with it. */
    @Test
    fun drugBarcodeEnteredWithAuthorization() {
        scanner()
        scanned("24110011234567")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(tech.galvirix.botulib.R.id.tv_startFormulate).performClick()
        Tim.idle()
        scanned("6901234567892")
        Tim.await { StubBackend.requestsTo("/life-mall-shops/V1.0.0/static/barcode/scan").isNotEmpty() }
        val body = StubBackend.requestsTo("/life-mall-shops/V1.0.0/static/barcode/scan")[0].body
        assertTrue(body.contains("6901234567892") && body.contains("24110011234567"))
        Tim.await { toastText() == "扫描成功2秒后继续扫描" }
    }

    /** The e-shop return scan hands a barcode back; a code that matches nothing only warns. */
    @Test
    fun returnBarcodeHandedBackAndUnknownCodeWarns() {
        val scan = scanner(Intent().putExtra("M_ID", "BOTU_ESHOP_BAR_CODE_SCAN")).get()
        scanned("ab")
        assertEquals("二维码信息不匹配", toastText())
        scanned("SF1234567890")
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("SF1234567890", shadowOf(scan).resultIntent.getStringExtra("M_OBJ"))
    }

    /** A web address from outside the app opens in the app's web page, with a title bar. */
    @Test
    fun outsideAddressOpensWebPage() {
        val scan = scanner().get()
        scanned("https://example.org/page")
        val started = shadowOf(scan).nextStartedActivity
        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", started.component!!.className)
        val page = started.getSerializableExtra("M_OBJ") as tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
        assertEquals("1", page.configs!!.isShowWebTitle)
        assertEquals("https://example.org/page", page.appParams["url"])
    }
}
