/*
 * Checks the sport screens while signed in through SignedInTest: recording sports, searching them
 * and the my-sport page. Each test starts an activity through HealthTesting and drives it with
 * item clicks, taps, editor actions or synthetic touches. It idles the main looper so posted work
 * and dialogs have appeared, then checks the shown text, view visibility and the request bodies
 * the stub server received. Two tests first replace a stub reply with StubServer.answer so the
 * numbers under test are fixed.
 */
package tech.galvirix.health

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.ui.view.other.RulerView
import tech.galvirix.health.HealthTesting.await
import tech.galvirix.health.HealthTesting.body
import tech.galvirix.health.HealthTesting.sent
import tech.galvirix.health.HealthTesting.shows
import tech.galvirix.health.HealthTesting.tap
import tech.galvirix.health.HealthTesting.tapText
import tech.galvirix.health.HealthTesting.texts
import tech.galvirix.health.ui.activity.MySportActivity
import tech.galvirix.health.ui.activity.SportRecordActivity
import tech.galvirix.health.ui.activity.SportSearchActivity

/** Recording sport, searching sports and my sport page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class SportTest : SignedInTest() {
    /**
     * Clicks a row the way the list would: the row view is built from the adapter for that
     * position and handed to performItemClick. The looper is idled afterwards so the dialog or
     * selection change the click posts has happened before the caller checks it.
     */
    private fun pick(list: ListView, position: Int) {
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        HealthTesting.idle()
    }

    /** A sport picked for 30 minutes is ticked, can be unticked, and is submitted. */
    @Test
    fun recordSportAddsAndSubmits() {
        val page = HealthTesting.start(SportRecordActivity::class.java, Intent().putExtra("TYPE", "SportFragment"))
        shows(page, "快走")
        assertTrue(page.texts().containsAll(listOf("记录运动", "有氧运动", "球类运动")))
        val list = page.findViewById<ListView>(R.id.ls_adapter)
        // Picking an unticked row opens the duration dialog, which must show the sport's name, the
        // 30 minutes it starts on and the 120 its energy comes to.
        pick(list, 0)
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(listOf("快走", "30", "120")))
        dialog.findViewById<View>(R.id.tv_addSport).performClick()
        HealthTesting.idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_showBtnSport).visibility)
        // Picking the same row again unticks it instead of opening a dialog, and with nothing
        // ticked the submit bar is hidden.
        pick(list, 0)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_showBtnSport).visibility)
        pick(list, 1)
        HealthTesting.dialog()!!.findViewById<View>(R.id.tv_addSport).performClick()
        HealthTesting.idle()
        // Only the second sport is still ticked, so the batch sent on submit is expected to name
        // p2, and the page finishes with result code -2.
        tap(page, R.id.ll_showBtnSport)
        await { page.isFinishing }
        assertTrue(body("sportLog/addBatch").contains("p2"))
        assertEquals(-2, shadowOf(page).resultCode)
    }

    /** A sport at 5.5 kcal a minute shows the 165 kcal of 30 minutes that it submits. */
    @Test
    fun recordSportShowsTheEnergyItSubmits() {
        // The reply is narrowed to one sport at 5.5 a minute, so the dialog's 30 minutes give 30 ×
        // 5.5 = 165.
        StubServer.answer("/life-sports-sports/V1.0.0/api/sport/static/listProjects", null, AppServer.ok(
            """[{"projectId":"p3","projectName":"跳绳","picture":"","energyConsume":5.5,"categoryId":"t1","unit":"3","energyVo":"5.5"}]"""))
        val page = HealthTesting.start(SportRecordActivity::class.java, Intent().putExtra("TYPE", "SportFragment"))
        shows(page, "跳绳")
        pick(page.findViewById(R.id.ls_adapter), 0)
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(listOf("跳绳", "30", "165")))
    }

    /** The recorder's search bar opens the search; an empty keyword is refused; a search asks by name. */
    @Test
    fun searchSports() {
        val recorder = HealthTesting.start(SportRecordActivity::class.java, Intent().putExtra("TYPE", "SportFragment"))
        tap(recorder, R.id.ll_healthChooseSport)
        val page: SportSearchActivity = HealthTesting.follow(recorder)
        val key = page.findViewById<EditText>(R.id.et_choose_food_search_key)
        // Searching while the key field is still empty must give the toast rather than a result
        // list.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入要查找的内容", HealthTesting.toast())
        // Cleared before the real search; the check at the end expects the listProjects body to
        // carry the keyword as projectName.
        AppServer.clear()
        key.setText("快走")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shows(page, "慢跑")
        assertTrue(body("sport/static/listProjects").contains("projectName=快走"))
    }

    /** My sport shows energy, the chart and done sports; a done sport can be changed. */
    @Test
    fun mySportModifiesARecord() {
        val page = HealthTesting.start(MySportActivity::class.java)
        shows(page, "已做运动")
        assertTrue(page.texts().containsAll(listOf("120", "还需消耗180千卡", "近七次能量消耗", "快走", "慢跑")))
        // Tapping a done sport by its name opens its edit dialog. Saving must send an update
        // naming record h2 and then ask for the done sports again.
        tapText(page.window.decorView, "慢跑")
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        AppServer.clear()
        dialog.findViewById<View>(R.id.tv_saveSport).performClick()
        await { sent("sportLog/update").isNotEmpty() && sent("sport/haveProjects").isNotEmpty() }
        assertTrue(body("sportLog/update").contains("h2"))
    }

    /** A done sport of 0 minutes, set to a time and saved, sends a number as its energy. */
    @Test
    fun modifyZeroMinuteSportSendsANumber() {
        // One done sport with sportTime 0 and energyVo 0 but energyConsume 50. A zero time is
        // where a floating-point rate of energy over time would come out as Infinity or NaN.
        StubServer.answer("/life-sports-sports/V1.0.0/api/sport/haveProjects", null, AppServer.ok(
            """[{"_id":"h3","sportId":"p3","projectName":"跳绳","picture":"","energyConsume":"50","sportTime":"0","day":"1765850400000","energyVo":"0"}]"""))
        val page = HealthTesting.start(MySportActivity::class.java)
        shows(page, "跳绳")
        tapText(page.window.decorView, "跳绳")
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        val ruler = dialog.findViewById<RulerView>(R.id.rv_sportRuler)
        // A synthetic drag on the ruler, down at x 500 and up at x 300 within 20 ms, moves it 200
        // px so the sport gets a time other than zero before it is saved.
        val t = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300f, 10f, 0))
        dialog.findViewById<View>(R.id.tv_saveSport).performClick()
        await { sent("sportLog/update").isNotEmpty() }
        val update = body("sportLog/update")
        // The body doubles as the failure message; it must name h3 and hold no Infinity or NaN
        // text.
        assertTrue(update, update.contains("h3") && !update.contains("Infinity") && !update.contains("NaN"))
    }
}
