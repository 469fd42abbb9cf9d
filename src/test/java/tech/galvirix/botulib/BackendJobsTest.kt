package tech.galvirix.botulib

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import org.junit.After
import org.junit.Assert.assertEquals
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
import android.os.Looper
import com.android.baselib.util.UJsonUtil
import org.json.JSONObject
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.lib.mobAgent.MMobAgentObj
import tech.galvirix.botulib.lib.mobAgent.MMobAgentOperate
import tech.galvirix.botulib.service.command.MEcommerceCommandOperate
import tech.galvirix.botulib.service.versionmanager.MVersionManager
import tech.galvirix.botulib.service.versionmanager.MVersionManagerUI
import tech.galvirix.botulib.ui.MournModelBaseActivity
import tech.galvirix.botulib.ui.activity.MCitySelectActivity
import tech.galvirix.botulib.util.MournModelUtil

class MournScreen : MournModelBaseActivity() {
    override fun onLayoutResID(): Int = R.layout.m_activity_web
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class BackendJobsTest {

    private val screens = mutableListOf<Activity>()

    private val analytics = "/life-component-base/V1.0.0/api/action/static/youmeng"

    @Before
    fun setUp() {
        StubBackend.server
        stubserver.StubServer.clear()
        USpUtil.getInstance().remove("MOB_AGENT")
    }

    @After
    fun tearDown() {
        screens.forEach { UActivityUtil.removeActivity(it) }
        // the analytics timers keep running: leave them nothing to upload
        USpUtil.getInstance().remove("MOB_AGENT")
    }

    /** Starts a screen and registers it the way MBoTuApplication's lifecycle callbacks do. */
    private fun <T : Activity> start(clazz: Class<T>): T =
        Robolectric.buildActivity(clazz).setup().get().also {
            UActivityUtil.addActivity(it)
            UActivityUtil.setCurrentActivity(it)
            screens.add(it)
        }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A manual check finds a newer version on the server and offers it in the update dialog; 立即更新 downloads it. */
    @Test
    fun versionCheckOffersTheNewerVersion() {
        start(RoutingActivity::class.java)
        MVersionManager.getInstance().checkVersion(false)
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }

        val body = StubBackend.requestsTo("/life-component-base/V1.0.0/api/base/appVersion/checkNewVersion").single().body
        assertTrue(body, body.contains("type=Android"))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("2.8.0", dialog.findViewById<TextView>(R.id.tv_versionName).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_closeEvent).visibility)

        shadowOf(UBaseApplication.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.tv_startDownload).performClick()
        awaitMain { StubBackend.requestsTo("/files/biconlife-2.8.0.apk").isNotEmpty() }
    }

    /** An update offered without a download address leaves later checks running. */
    @Test
    fun updateWithoutAddressKeepsCheckingForVersions() {
        val check = "/life-component-base/V1.0.0/api/base/appVersion/checkNewVersion"
        stubserver.StubServer.answer(check, null, """{"code":200,"data":{"versionName":"2.8.0","versionCode":60,"url":"","state":"1"}}""")
        start(RoutingActivity::class.java)
        awaitMain { MVersionManagerUI.DOWNLOAD_STATUS != 1 } // a download of another test may still run
        shadowOf(UBaseApplication.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fun offer(): android.app.Dialog {
            MVersionManager.getInstance().checkVersion(false)
            awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
            Thread.sleep(100) // the check ends (onEnd) right after it shows the dialog
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog()
        }

        offer().window!!.decorView.findViewById<View>(R.id.tv_startDownload).performClick()
        offer().dismiss() // a later check asks the server again and offers the update again

        assertEquals(2, StubBackend.requestsTo(check).size)
    }

    /** The city list comes from the server, grouped by letter; a tap returns the city. */
    @Test
    fun cityPickerReturnsTheTappedCity() {
        start(RoutingActivity::class.java) // the screen that opens the picker
        val activity = start(MCitySelectActivity::class.java)
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts(activity.findViewById(R.id.rc_cityData)).any { it.text == "上海" }
        }
        // the code asks for ".../area//city/hot" (double slash, served from area/city/hot.json)
        assertEquals(1, StubBackend.requestsTo("/life-component-base/V1.0.0/api/base/area//city/hot").size)

        texts(activity.findViewById(R.id.rc_cityData)).first { it.text == "上海" }.performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("上海", (result.resultIntent.getSerializableExtra("M_OBJ") as CityObj).name)
        assertTrue(activity.isFinishing)
    }

    /** A share command on the clipboard is resolved by the server, then the clipboard is emptied. */
    @Test
    fun clipboardCommandIsResolvedAndCleared() {
        val activity = start(RoutingActivity::class.java)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", "€AbC123€ 打开伯图全景查看商品"))

        MEcommerceCommandOperate.getInstance().requestEcommerceCommand()
        awaitMain { clipboard.primaryClip?.getItemAt(0)?.text.isNullOrEmpty() }

        val body = StubBackend.requestsTo("/life-mall-shops/V1.0.0/static/short/command/parse").single().body
        assertTrue(body, java.net.URLDecoder.decode(body, "UTF-8").contains("command=€AbC123€ 打开伯图全景查看商品"))
    }

    /** The server turns mourning mode on, and the next screen is drawn in grey. */
    @Test
    fun mourningModeFromTheServerGreysTheScreens() {
        stubserver.StubServer.answer("/life-component-base/V1.0.0/api/base/common/selectLament", null, """{"code":200,"data":{"lamentMode":true}}""")
        MournModelUtil.getInstance().updateMournMode()
        awaitMain { USpUtil.getInstance("MOURN_FILE_NAME").getBoolean("MOURN_MODEL_NAME", false) }
        stubserver.StubServer.clear()

        val decor = start(MournScreen::class.java).window.decorView
        val paint = View::class.java.getDeclaredField("mLayerPaint").apply { isAccessible = true }.get(decor) as Paint
        val matrix = ColorMatrix().also { (paint.colorFilter as ColorMatrixColorFilter).getColorMatrix(it) }
        val grey = ColorMatrix().apply { setSaturation(0f) }
        assertTrue(matrix.array.contentToString(), matrix.array.contentEquals(grey.array))
    }

    /** Service events are buffered, then the timer uploads them (more than five) and empties the buffer. */
    @Test
    fun serviceEventsAreBufferedThenUploaded() {
        val activity = start(RoutingActivity::class.java)
        repeat(6) { MMobAgentOperate.mobClickEvent(activity, "homepage_clinic_enter", true) }
        MMobAgentOperate.mobClickEvent(activity, "signup_signinLabel", false)
        val buffered = USpUtil.getInstance().getString("MOB_AGENT")
        assertEquals(List(6) { "homepage_clinic_enter" }, UJsonUtil.parseJson2List(buffered, MMobAgentObj::class.java).map { it.msgid })

        MMobAgentOperate.startTimer()
        // a tick skips the upload 1 time in 500 (by chance); the next one comes 15 s later
        awaitMain(20_000) { USpUtil.getInstance().getString("MOB_AGENT").isEmpty() }

        assertEquals(buffered, JSONObject(StubBackend.requestsTo(analytics).first().body).getString("message"))
    }

    /** Five buffered events are too few for an upload; they stay buffered. */
    @Test
    fun fiveEventsStayBuffered() {
        val activity = start(RoutingActivity::class.java)
        repeat(5) { MMobAgentOperate.mobClickEvent(activity, "homepage_clinic_enter", true) }
        val buffered = USpUtil.getInstance().getString("MOB_AGENT")

        MMobAgentOperate.startTimer()
        Thread.sleep(500) // its first tick runs at once

        assertTrue(StubBackend.requestsTo(analytics).isEmpty())
        assertEquals(buffered, USpUtil.getInstance().getString("MOB_AGENT"))
    }
}
