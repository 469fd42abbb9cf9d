/*
 * Exercises the seller side of the pharmacy module under Robolectric: settling a scanned
 * customer's bill with coins, the merchant QR code dialog, and the business-hours picker. The coin
 * tests share one path, the customer helper, which opens the customer screen for user u2 and
 * returns it only after the customer's name has appeared, so the balance of 250 coins and the 9.5
 * rate are already on screen. Checks read the amount fields back as text after each edit and
 * inspect the form body posted to the backend. For the hours screen they also inspect the result
 * intent handed back to the caller. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * every dialog check acts on whichever dialog opened last.
 */
package tech.galvirix.pharmacy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.aiinquiry.Ai
import tech.galvirix.aiinquiry.bodies
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.pharmacy.bean.requestObj.ShopTimeRequestObjJava
import tech.galvirix.pharmacy.ui.activity.CouponsDeatilsActivity
import tech.galvirix.pharmacy.ui.activity.HaveCouponsActivity
import tech.galvirix.pharmacy.ui.activity.timemanage.TimePickerActivity

/** The seller's in-store discount, the merchant QR code, business hours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class SellerTest {

    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() = Ai.finish()

    /**
     * Reads the current text of a TextView or EditText by id; the settle checks compare three
     * fields at once through it.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The scanned customer's screen (as TIMScanActivity opens it), once the customer's coins and rate are in. */
    private fun customer(): HaveCouponsActivity {
        // M_ID carries the scanned customer's user id, which reappears as clientUserId in both
        // requests.
        val screen = Ai.openWith(HaveCouponsActivity::class.java, "M_ID" to "u2")
        // Waiting for the customer's name ensures the balance and rate are loaded before any
        // amount is typed.
        Ai.awaitText(screen, "李明")
        return screen
    }

    /** The customer's coins settle the amount; 确定 records the sale and the detail page shows it. */
    @Test
    fun settleWithCoins() {
        val screen = customer()
        assertTrue(Ai.texts(screen).containsAll(listOf("领取优惠劵", "黄金会员", "250", "9.5折")))
        assertTrue(bodies("/offlineConsumer/queryUserInfo").single().contains("clientUserId=u2"))
        // Worked example: 12.5 yuan could take more coins than the balance of 250 allows, and 250
        // drops to 200, a multiple of 100. The assertions show 200 coins give 2 yuan off, so 100
        // coins make one yuan, leaving 12.5 − 2 = 10.50 to pay.
        screen.findViewById<EditText>(R.id.et_orderRecp).setText("12.5")
        assertEquals(listOf("200", "可优惠2元", "10.50元"), listOf(R.id.et_alluse, R.id.tv_goldYouHui, R.id.tv_orderMoneyMuch).map { text(screen, it) })

        screen.findViewById<View>(R.id.tv_sure).performClick()
        // The sale is posted before the screen closes, so the body check comes after the wait.
        awaitMain { screen.isFinishing }
        val body = bodies("/offlineConsumer/addPlatformVerification").single()
        // discountRate carries the 200 coins used rather than the 9.5 rate, and receiveMoney keeps
        // the two-decimal form shown on screen.
        listOf("clientUserId=u2", "discountType=0", "amountReceivable=12.5", "discountRate=200", "discountPrice=2", "receiveMoney=10.50")
            .forEach { assertTrue(body, body.contains(it)) }
        // The details screen is opened from the intent the finished screen started, so it shows
        // exactly what was handed on.
        val details = Ai.open(CouponsDeatilsActivity::class.java, shadowOf(screen).nextStartedActivity)
        assertTrue(Ai.texts(details).containsAll(listOf("优惠详情", "李明", "黄金会员", "金币抵扣", "抵扣数量", "200", "2元", "12.5元", "10.50元")))
        Ai.click(details, "完成")
        assertTrue(details.isFinishing)
    }

    /** Checks: 确定 with no amount does nothing; the amount keeps two decimals; coins above the balance drop to a multiple of the rate. */
    @Test
    fun settleChecks() {
        val screen = customer()
        screen.findViewById<View>(R.id.tv_sure).performClick()
        // Idling after the tap lets any posted work run, so the two checks below would catch a
        // late close or a late request.
        Ai.idle()
        assertFalse(screen.isFinishing)
        assertTrue(Ai.sent("/offlineConsumer/addPlatformVerification").isEmpty())

        val amount = screen.findViewById<EditText>(R.id.et_orderRecp)
        amount.setText("8.25")
        // A third decimal digit is dropped on entry, so the amount stays at two decimals.
        amount.text.append("9")
        assertEquals("8.25", amount.text.toString())
        // 990 coins exceeds the 250 balance, so the field falls back to 200, the largest multiple
        // of 100 within the balance. That leaves 8.25 − 2 = 6.25 to pay.
        screen.findViewById<EditText>(R.id.et_alluse).setText("990")
        assertEquals(listOf("200", "可优惠2元", "6.25元"), listOf(R.id.et_alluse, R.id.tv_goldYouHui, R.id.tv_orderMoneyMuch).map { text(screen, it) })
    }

    /** 确定 on 350 yuan rounds the coins to 300, which the balance of 250 still caps at 200 coins, 2 yuan off. */
    @Test
    fun confirmKeepsTheCoinBalance() {
        val screen = customer()
        screen.findViewById<EditText>(R.id.et_orderRecp).setText("350")
        // Tapping 确定 recomputes the coin fields even though none was typed. The amount to pay then
        // shows in two-decimal form: 350 − 2 = 348.00.
        screen.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf("200", "可优惠2元", "348.00元"), listOf(R.id.et_alluse, R.id.tv_goldYouHui, R.id.tv_orderMoneyMuch).map { text(screen, it) })
    }

    /** 商家二维码 on the mine tab shows the shop's code for the seller; saving needs storage permission, then "保存成功". */
    @Test
    fun merchantQrCode() {
        val host = Ai.open(Activity::class.java)
        // The entry view is given an approved status, which the QR row is used with here.
        // setPharmacyCodeView gives it a container and an image, so the saved code can be checked
        // at the end.
        val entry = tech.galvirix.mine.ui.view.MinePharmacyManagerView(host)
        entry.setData(tech.galvirix.mine.bean.response.PharmacyJoinStatusParseObj().apply {
            data = tech.galvirix.mine.bean.response.PharmacyJoinStatusObj().apply { id = "SH1"; verifyStatus = "success" }
        }, tech.galvirix.mine.ui.view.MineMyDetailsView(host))
        val codeImage = ImageView(host)
        entry.setPharmacyCodeView(LinearLayout(host).apply { addView(codeImage) }, codeImage)
        entry.findViewById<View>(tech.galvirix.mine.R.id.ll_shangjiaerweima).performClick()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && Ai.texts(dialog.window!!.decorView).contains("商家二维码"))
        // The dialog's code image is read back as a bitmap and decoded with ZXing to compare the
        // URL it holds.
        val code = (dialog.findViewById<ImageView>(R.id.iv_shopCode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        // Fully transparent pixels, whose alpha from it ushr 24 is 0, become -1, which is opaque
        // white. Without this, RGBLuminanceSource would read their zero RGB as black, so the
        // background would look dark.
        val light = pixels.map { if (it ushr 24 == 0) -1 else it }.toIntArray()
        val url = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, light)))).text
        // The base address comes from the biconlife.server system property, so the expected URL
        // follows whatever the test run sets there.
        assertEquals(System.getProperty("biconlife.server") + "/#/invitation?referrerId=u1&userId=u1&isSeller=1&shopId=SH1&codeType=shopDetail", url)

        dialog.findViewById<View>(R.id.tv_saveCode).performClick()
        // Without storage permission, the save tap shows no toast at all.
        assertNull(latestToastText())
        // Both read and write storage permissions are granted on the application shadow before the
        // second tap.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.tv_saveCode).performClick()
        assertEquals("保存成功", latestToastText())
        // Saving also puts a bitmap into the image that was passed to setPharmacyCodeView.
        assertTrue(codeImage.drawable is BitmapDrawable)
    }

    /** Business hours start at 00:00–23:59; the wheel opens at 8:30; the times are sent for the shop and handed back. */
    @Test
    fun businessHours() {
        Ai.open(Activity::class.java) // the caller: the wheel's dialog is made for the screen on top when it opens
        val screen = Ai.openWith(TimePickerActivity::class.java, "M_ID" to "SH1")
        assertTrue(Ai.texts(screen).containsAll(listOf("营业时间管理", "00:00", "23:59")))
        screen.findViewById<View>(R.id.rl_startTime).performClick()
        // The wheel is confirmed without being turned, so its opening value of 8:30 becomes the
        // start time.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_lpsmd_commit).performClick()
        assertEquals("8:30", text(screen, R.id.tv_startTime))

        screen.findViewById<View>(R.id.tv_shopTimeCommit).performClick()
        awaitMain { screen.isFinishing }
        // The times go out as a form body, with the shop id sent as id.
        val body = bodies("/api/shops/setShopTime").single()
        listOf("id=SH1", "startTime=8:30", "endTime=23:59").forEach { assertTrue(body, body.contains(it)) }
        // The result carries the sent times to the caller as a serialized ShopTimeRequestObjJava
        // under M_OBJ.
        val back = shadowOf(screen).resultIntent.getSerializableExtra("M_OBJ") as ShopTimeRequestObjJava
        assertEquals("8:30" to "23:59", back.startTime to back.endTime)
    }

    /** Checks: submit stays off until a time is picked; leaving unchanged just closes, leaving after a change asks "确认放弃修改？". */
    @Test
    fun businessHoursChecks() {
        // A screen is opened under the hours page again, because the wheel dialog opened below
        // needs one.
        Ai.open(Activity::class.java)
        val untouched = Ai.openWith(TimePickerActivity::class.java, "M_ID" to "SH1")
        // rl_ljtb_left_layout is the title bar's back area; with nothing changed, the tap finishes
        // the screen without a dialog.
        untouched.findViewById<JniTopBar>(R.id.v_shopTimeTitle).rl_ljtb_left_layout.performClick()
        assertTrue(untouched.isFinishing)

        val screen = Ai.openWith(TimePickerActivity::class.java, "M_ID" to "SH1")
        val submit = screen.findViewById<View>(R.id.tv_shopTimeCommit)
        // Submit is checked as both not clickable and not selected while no time has been changed.
        assertFalse(submit.isClickable || submit.isSelected)
        // Changing the end time alone is enough to enable submit; the wheel again opens at 8:30.
        screen.findViewById<View>(R.id.rl_endTime).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_lpsmd_commit).performClick()
        assertTrue(submit.isClickable && submit.isSelected)
        assertEquals("8:30", text(screen, R.id.tv_endTime))

        screen.findViewById<JniTopBar>(R.id.v_shopTimeTitle).rl_ljtb_left_layout.performClick()
        // Idling lets the confirm dialog show before the latest dialog is looked up.
        Ai.idle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(Ai.texts(ask.window!!.decorView).contains("确认放弃修改？"))
        assertFalse(screen.isFinishing)
        // tv_leftBtn is the confirm side of the shared dialog, and the screen finishes only after
        // it is tapped.
        ask.findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        assertTrue(screen.isFinishing)
    }
}
