/*
 * Drives the health data screens under Robolectric against the stub server: the overview of
 * today's signs, and the history page that shows a sign, diet or sport log according to its M_ID
 * extra. history() starts that page and waits for a text from its reply, and most tests below use
 * this as their ready signal. Value dialogs use a RulerView, which drag() moves with synthetic
 * touch events. Saves and deletes are checked by the request body and by the reload request that
 * must follow them. Tests clear the request log before an action, so the awaited paths come only
 * from that action.
 */
package tech.galvirix.health

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.calendarview.Calendar
import tech.galvirix.botulib.ui.view.other.RulerView
import tech.galvirix.health.HealthTesting.await
import tech.galvirix.health.HealthTesting.body
import tech.galvirix.health.HealthTesting.find
import tech.galvirix.health.HealthTesting.follow
import tech.galvirix.health.HealthTesting.opened
import tech.galvirix.health.HealthTesting.sent
import tech.galvirix.health.HealthTesting.shows
import tech.galvirix.health.HealthTesting.tap
import tech.galvirix.health.HealthTesting.tapText
import tech.galvirix.health.HealthTesting.texts
import tech.galvirix.health.ui.activity.HealthyDataActivity
import tech.galvirix.health.ui.activity.MyHealthyDataActivity
import tech.galvirix.health.ui.view.HeakthyDataHideView
import tech.galvirix.health.ui.view.HealthyDataSportChatLineView

/** My health data and the sign, diet and sport history pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class HealthRecordTest : SignedInTest() {
    /**
     * M_ID picks the history the page shows, such as a sign type like pressure or weight, or the
     * diet or sport log; shown is a text from that page's reply to wait for.
     */
    private fun history(typeId: String, shown: String): HealthyDataActivity {
        val page = HealthTesting.start(HealthyDataActivity::class.java, Intent().putExtra("M_ID", typeId))
        shows(page, shown)
        return page
    }

    /** Drags [ruler] by [dx] pixels, as a finger would. */
    private fun drag(ruler: RulerView, dx: Float) {
        // All three events share the down time t, and the move and up land at the same x, 500 +
        // dx, so the ruler sees one straight drag of dx pixels.
        val t = SystemClock.uptimeMillis()
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f + dx, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f + dx, 10f, 0))
    }

    /** My health data lists today's value of each sign; a row opens its history. */
    @Test
    fun myHealthDataListsSigns() {
        val page = HealthTesting.start(MyHealthyDataActivity::class.java, Intent().putExtra("Title", "title"))
        shows(page, "体重")
        assertTrue(page.texts().containsAll(listOf("健康数据", "120/80(血压) mmHg", "5.6(血糖) mmol/L", "-")))
        // Tapping 体重 has to start HealthyDataActivity with M_ID weight, the same extra that
        // history() passes.
        tapText(page.window.decorView, "体重")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(HealthyDataActivity::class.java.name, next.component!!.className)
        assertEquals("weight", next.getStringExtra("M_ID"))
    }

    /** With no network the page shows the no-network view. */
    @Test
    fun myHealthDataOfflineShowsNoNetView() {
        // offline() stops the stub server, so the page's request fails; the no-network view turns
        // visible once that failure is handled on the main looper.
        HealthTesting.offline {
            val page = HealthTesting.start(MyHealthyDataActivity::class.java)
            await { page.findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility == View.VISIBLE }
        }
    }

    /** A sign page opens on its tab with the 7-day chart, the day's records and the reminder. */
    @Test
    fun signHistoryShowsChartDayAndReminder() {
        val page = history("pressure", "120mmHg")
        assertTrue(page.texts().containsAll(listOf("血压", "80mmHg", "修改用药提醒", "08:00", "20:00", "饭后服用")))
        // Only the HeakthyDataHideView that is currently shown belongs to the open tab, so the
        // search filters on isShown.
        val hide = find(page.window.decorView) { it is HeakthyDataHideView && it.isShown } as HeakthyDataHideView
        hide.findViewById<View>(R.id.iv_chatAndDate).performClick()
        AppServer.clear()
        // onCalendarSelect is called the way the calendar calls it on a click; picking a new day
        // has to send a querySignLogs request for that day.
        hide.onCalendarSelect(Calendar().apply { year = 2025; month = 12; day = 15 }, true)
        await { sent("signLog/querySignLogs").isNotEmpty() }
        tapText(page.window.decorView, "修改用药提醒")
        assertEquals("tech.galvirix.health.ui.activity.AddMedReminActivity", opened(page))
    }

    /** "+" on the weight page records a value; the ruler stops at 2 and 200 kg. */
    @Test
    fun recordWeightWithinRulerBounds() {
        val page = history("weight", "修改用药提醒")
        // The entry button opens the weight dialog, which starts at 60.0 Kg.
        tap(page, R.id.iv_entryData)
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(listOf("记录体重", "60.0", "Kg")))
        val ruler = dialog.findViewById<RulerView>(R.id.rv_ruler)
        // A drag of 100000 px to the right goes far past the scale, and the ruler stops at its
        // lower bound of 2, so dragging right lowers the value.
        drag(ruler, 100_000f)
        assertEquals(2f, ruler.selectorValue)
        // The same drag to the left stops at the upper bound of 200, and tv_add sends that value.
        drag(ruler, -100_000f)
        assertEquals(200f, ruler.selectorValue)
        AppServer.clear()
        dialog.findViewById<View>(R.id.tv_add).performClick()
        // Saving sends addSignLog and then reloads the history with querySignLogs; the test waits
        // for both.
        await { sent("signLog/addSignLog").isNotEmpty() && sent("signLog/querySignLogs").isNotEmpty() }
        assertTrue(body("signLog/addSignLog").contains("200"))
    }

    /** The diet page lists the day's meals; a food opens its detail, "+" the diet recorder. */
    @Test
    fun dietHistoryListsMeals() {
        val page = history("health_log_type_diet", "燕麦")
        assertTrue(page.texts().containsAll(listOf("早餐", "50克/180.0千卡", "午餐", "米饭")))
        // A food name opens FoodInfoActivity; the entry button then opens FoodRecordActivity with
        // TYPE=DietFragment.
        tapText(page.window.decorView, "燕麦")
        assertEquals("tech.galvirix.health.ui.activity.FoodInfoActivity", opened(page))
        tap(page, R.id.iv_entryData)
        val next = shadowOf(page).nextStartedActivity
        assertEquals("tech.galvirix.health.ui.activity.FoodRecordActivity", next.component!!.className)
        assertEquals("DietFragment", next.getStringExtra("TYPE"))
    }

    /** A long press on a food opens its edit/delete dialog; 删除 deletes it and the day reloads. */
    @Test
    fun dietHistoryDeletesAFoodOnLongPress() {
        val page = history("health_log_type_diet", "燕麦")
        // The test finds the food's own TextView first, then climbs to the nearest ancestor with a
        // click listener, which is the row it long-presses.
        var row = find(page.window.decorView) { it is TextView && it.isShown && it.text.toString() == "燕麦" }!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performLongClick()
        // The edit/delete dialog may only show after the long press has been handled, so the test
        // waits for its ll_edit part to become visible.
        await { HealthTesting.dialog()?.findViewById<View>(R.id.ll_edit)?.visibility == View.VISIBLE }
        AppServer.clear()
        HealthTesting.dialog()!!.findViewById<View>(R.id.tv_delete).performClick()
        await { sent("dietLog/delete").isNotEmpty() && sent("dietLog/queryDietLogs").isNotEmpty() }
        // The delete body carries d1, the record id of that food in the stub reply.
        assertTrue(body("dietLog/delete").contains("d1"))
    }

    /** The sport page shows today's energy, switches to steps, and deletes a record. */
    @Test
    fun sportHistoryDeletesARecord() {
        val page = history("health_log_type_sport", "基础代谢")
        assertTrue(page.texts().containsAll(listOf("能量消耗", "220", "1350", "快走", "慢跑")))
        // tv_stepLength switches the page to steps, and 6500 appearing shows that the switch took
        // effect.
        tap(page, R.id.tv_stepLength)
        shows(page, "6500")
        tapText(page.window.decorView, "快走")
        // Tapping a sport record opens a detail dialog with its name, minutes and energy.
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        assertTrue(texts(dialog).containsAll(listOf("快走", "30", "120")))
        AppServer.clear()
        dialog.findViewById<View>(R.id.tv_deleteSport).performClick()
        // After sportLog/delete the page reloads, and the reload shows up as a sport/haveProjects
        // request.
        await { sent("sportLog/delete").isNotEmpty() && sent("sport/haveProjects").isNotEmpty() }
        assertTrue(body("sportLog/delete").contains("h1"))
    }

    /** A week with no sport list hides the chart; back on the page, the next week shows it again. */
    @Test
    fun sportChartShowsAgainAfterAnEmptyWeek() {
        // This seven-day energy reply has data null, so the chart hides itself.
        StubServer.answer("/life-sports-sports/V1.0.0/api/sport/sevenEnergy", null, AppServer.ok("""{"low":200.0,"data":null}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), HealthyDataActivity::class.java).putExtra("M_ID", "health_log_type_sport")
        // The page is built through its own controller instead of start(), so it can be paused and
        // resumed below.
        val controller = Robolectric.buildActivity(HealthyDataActivity::class.java, intent).setup()
        val page = controller.get()
        shows(page, "基础代谢")
        val chart = find(page.window.decorView) { it is HealthyDataSportChatLineView }!!
        await { sent("sport/sevenEnergy").isNotEmpty() && chart.visibility == View.GONE }
        // After the clear, the sevenEnergy request made on resume has to return data, because the
        // chart must become visible again.
        AppServer.clear()
        // pause().resume() runs the page's resume path, which requests the seven-day energy again.
        controller.pause().resume()
        await { chart.visibility == View.VISIBLE }
    }
}
