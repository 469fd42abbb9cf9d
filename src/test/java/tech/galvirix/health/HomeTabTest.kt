/*
 * Starts the whole app through AppDriver in instrumentation-test looper mode and checks the home
 * tab: the feed, its cached fallback, the city label and the entry grid. In this looper mode the
 * test runs off the main thread, so every view access goes through onMain, and AppDriver.idle lets
 * replies from the stub server reach the screen. home() waits for a recommended drug name from the
 * feed before it returns. The grid test expects no user id at first and sets one partway through.
 */
package tech.galvirix.health

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.baselib.util.USpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.AppServer
import tech.galvirix.biconlife.AppTest
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.bean.CityObj
import tech.galvirix.botulib.ui.activity.MCitySelectActivity
import tech.galvirix.botulib.util.MUserManager

/** The home tab, from the app's start: feed, city and the entry grid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HomeTabTest : AppTest() {

    /**
     * Reads the visible texts on the main thread, because the test body runs on a separate thread
     * in this looper mode.
     */
    private fun shown(main: Activity) = onMain { AppDriver.visibleTexts(main.window.decorView) }

    private fun home(): BoTuActivity {
        val main = AppDriver.startToMain()
        // Polls for up to ten seconds for the feed's drug name; unlike shows(), it does not fail
        // on timeout, so the caller's own assertion reports what is missing.
        val end = System.currentTimeMillis() + 10_000
        while (!shown(main).contains("维生素C片") && System.currentTimeMillis() < end) AppDriver.idle(200)
        return main
    }

    private fun tap(main: Activity, id: Int) {
        onMain { main.findViewById<View>(id).performClick() }
        AppDriver.idle()
    }

    /** The screen the home tab opened last (its class name). */
    private fun opened(main: Activity) = AppDriver.startedScreens(main).lastOrNull()?.component?.className

    /** Notices, banner, recommended drugs and hot articles load on the home tab. */
    @Test
    fun homeFeedLoads() {
        val main = home()
        val texts = shown(main)
        // texts.toString() is the failure message, so a missing item is reported with everything
        // that was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("冬季流感高发，请注意防护", "板蓝根颗粒 10g*20袋", "冬季如何预防感冒")))
        // The banner's no-data view stays hidden because banner/getBannerDetailFromRedis returned
        // content.
        assertEquals(View.GONE, onMain { main.findViewById<View>(R.id.v_bannerNoData).visibility })
        assertTrue(AppServer.requests("banner/getBannerDetailFromRedis").isNotEmpty())
    }

    /** With no network the drugs and hot articles come from the last reply kept. */
    @Test
    fun homeFeedFallsBackToCache() {
        home()
        // The first home() fills the cache; offline() then stops the stub server, and a fresh home
        // screen has to show the cached drugs and articles but not the notice, which does not come
        // back from the cache.
        HealthTesting.offline {
            val again: BoTuActivity = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), BoTuActivity::class.java))
            // A fixed idle of 1.5 s gives the failing requests time to fall back, since no text
            // marks the fallback as finished.
            AppDriver.idle(1500)
            val texts = shown(again)
            assertTrue(texts.toString(), texts.containsAll(listOf("板蓝根颗粒 10g*20袋", "冬季如何预防感冒")))
            assertTrue(!texts.contains("冬季流感高发，请注意防护"))
        }
    }

    /** The city label shows the saved located city, and a city picked in the picker. */
    @Test
    fun cityLabelAndPicker() {
        // The located city is written to the city preference file before the app starts, so the
        // label reads it on load.
        onMain { USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY).put("KEY_CITYSELECT_LOCATIONCITY", "杭州市") }
        val main = home()
        assertEquals("杭州市", onMain { main.findViewById<TextView>(R.id.tv_locatinName).text.toString() })
        tap(main, R.id.ll_location)
        // The picker is started for a result; receiveResult then delivers a CityObj under M_OBJ,
        // the way the picker returns one.
        val picker = onMain { shadowOf(main).nextStartedActivityForResult }
        assertEquals(MCitySelectActivity::class.java.name, picker.intent.component!!.className)
        val result = Intent().putExtra("M_OBJ", CityObj("330100", "上海市", "shanghai"))
        onMain { shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result) }
        AppDriver.idle()
        assertEquals("上海市", onMain { main.findViewById<TextView>(R.id.tv_locatinName).text.toString() })
        // The picked city replaces the label and is also saved under change_city.
        assertEquals("上海市", onMain { USpUtil.getInstance(MCitySelectActivity.FILE_BOTU_CITY).getString("change_city") })
    }

    /** The grid opens its screens; scan and health data ask a logged-out user to log in. */
    @Test
    fun entryGridOpensScreens() {
        val main = home()
        // Scan and health data are tapped while no user id is set, so both lead to the login
        // screen; the quick-medicine and mall entries open without a login.
        tap(main, R.id.iv_saoyisao)
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", opened(main))
        tap(main, R.id.ll_healthData)
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", opened(main))
        tap(main, R.id.ll_AIDiagnosis)
        assertEquals("tech.galvirix.drug.ui.activity.DrugQuickMedicineActivity", opened(main))
        tap(main, R.id.ll_CloudMall)
        assertEquals(HealthManagerActivity::class.java.name, opened(main))
        // Only the user id is set here, and that is enough for the health data and reminder
        // entries to open their own screens.
        onMain { MUserManager.getInstance().setUserId("101") }
        tap(main, R.id.ll_healthData)
        assertEquals("tech.galvirix.health.ui.activity.MyHealthyDataActivity", opened(main))
        tap(main, R.id.ll_useMedicRemind)
        assertEquals("tech.galvirix.health.ui.activity.HealthRemindListActivity", opened(main))
    }
}
