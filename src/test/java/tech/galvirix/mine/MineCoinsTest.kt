/*
 * Covers the gold screens: MycoinsActivity loads a total and a task list, records a weight from a
 * task row's dialog and reloads the task list afterwards, and MycoinsDetailsActivity lists the
 * first page of the gold history. MineTesting provides setUp, tearDown, screen start and the log
 * of sent requests. An M_ID of "title" switches the screen to its earn-gold mode, and onFailed is
 * called directly to check which failure swaps the page for the no-network view.
 */
package tech.galvirix.mine

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.android.baselib.UBaseApplication
import java.net.URLDecoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.http.MineNetworkInterface
import tech.galvirix.mine.ui.activity.MycoinsActivity
import tech.galvirix.mine.ui.activity.MycoinsDetailsActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineCoinsTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() = MineTesting.tearDown()

    /** My gold shows the total and the tasks; recording a weight earns the toast and a refresh. */
    @Test
    fun goldTasksRecordAWeight() {
        val activity = MineTesting.start(MycoinsActivity::class.java)
        assertEquals("我的金币", activity.findViewById<JniTopBar>(R.id.jni_aau_title).title)
        // The total arrives with an answer, so the test waits for the text rather than reading it
        // at once.
        awaitMain { activity.findViewById<TextView>(R.id.tv_total_coin).text == "120" }
        val tasks = activity.findViewById<ListView>(R.id.lv_my_coins)
        awaitMain { tasks.adapter?.count == 2 }
        // A null convertView makes the adapter build a fresh row for position 1, the second task.
        val weightRow = tasks.adapter.getView(1, null, tasks)
        assertEquals("记录体重", weightRow.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("+3", weightRow.findViewById<TextView>(R.id.tv_num).text)

        weightRow.findViewById<View>(R.id.tv_num).performClick()
        // The tap on the row's number opens a dialog, read back as the latest one shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(MineTesting.texts(dialog.window!!.decorView).contains("记录体重"))
        dialog.findViewById<View>(R.id.tv_add).performClick()
        awaitMain { MineTesting.sent("/api/signLog/addSignLog").isNotEmpty() }
        val body = URLDecoder.decode(MineTesting.sent("/api/signLog/addSignLog").single().body, "UTF-8")
        // The body is URL-decoded so the weight field and its 60 can be matched as plain text.
        assertTrue(body, body.contains("weight") && body.contains("60"))
        // The count is taken before the wait, so the later check sees a request beyond those
        // already sent.
        val plans = MineTesting.sent("/gold/static/listUserActionForUserIdPlan").size
        // the toast and the refresh come a second after the answer
        awaitMain {
            // Each pass moves the clock forward 200 ms, so the delayed toast gets its turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            latestToastText() == "添加成功"
        }
        awaitMain { MineTesting.sent("/gold/static/listUserActionForUserIdPlan").size > plans }
    }

    /** From the home shortcut: the earn-gold mode hides the total. */
    @Test
    fun earnGoldModeHidesTheTotal() {
        val activity = MineTesting.start(MycoinsActivity::class.java, Bundle().apply { putString("M_ID", "title") })
        assertEquals("赚金币", activity.findViewById<JniTopBar>(R.id.jni_aau_title).title)
        // In this mode the card holding the total is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cd_goldNum).visibility)
    }

    /** Error path: only a failed banner swaps the page for the no-network view. */
    @Test
    fun onlyAFailedBannerShowsNoNetwork() {
        val activity = MineTesting.start(MycoinsActivity::class.java)
        awaitMain { activity.findViewById<TextView>(R.id.tv_total_coin).text == "120" }
        activity.onFailed(MineNetworkInterface.COIN_TOTAL, "timeout")
        // A failed total leaves the page showing.
        assertTrue(activity.findViewById<View>(R.id.sv_dataRootView).isShown)
        activity.onFailed(MApi.apiBanner, "timeout")
        // A failed banner hides the data root and shows the no-network view in its place.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sv_dataRootView).visibility)
        assertTrue(activity.findViewById<View>(R.id.view_mnndv_noNetOrData).isShown)
    }

    /** 「明细」 opens the history, which lists the first page. */
    @Test
    fun historyListsTheFirstPage() {
        val coins = MineTesting.start(MycoinsActivity::class.java)
        // The right-hand part of the JniTopBar, an id from the botulib module's R, is what opens
        // the history.
        coins.findViewById<View>(tech.galvirix.botulib.R.id.rl_ljtb_right_layout).performClick()
        assertEquals(MycoinsDetailsActivity::class.java.name, shadowOf(coins).nextStartedActivity.component!!.className)

        val activity = MineTesting.start(MycoinsDetailsActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.lv_my_coins)
        awaitMain { list.adapter?.count == 2 }
        val row = list.adapter.getView(0, null, list)
        assertEquals("每日签到", row.findViewById<TextView>(R.id.tv_name).text)
        // The row shows the change as 5 and the balance after it as 120.
        assertEquals("5", row.findViewById<TextView>(R.id.tv_num).text)
        assertEquals("120", row.findViewById<TextView>(R.id.tv_total).text)
        val body = MineTesting.sent("/api/gold/listGoldForUser").single().body
        // The first page is requested with pageNo=1 and pageSize=10.
        assertTrue(body, body.contains("pageNo=1") && body.contains("pageSize=10"))
    }
}
