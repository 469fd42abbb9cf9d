/*
 * Covers the shop's promotional activities under Robolectric: the list by discount type, creating
 * an activity and its checks, and viewing, editing and deleting one. Forms are filled by setting
 * EditText text directly and by confirming wheel dialogs through the private pick and pickTime
 * helpers. Those helpers always act on the latest dialog, so each must run right after the tap
 * that opened it. Assertions read the started intents, the toasts, and the bodies and query
 * strings sent to the shopActivity paths. Discount types travel as the codes discounts_mj,
 * discounts_zk and discounts_mk, and the scope as all_goods.
 */
package tech.galvirix.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.android.baselib.UBaseApplication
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
import tech.galvirix.aiinquiry.Ai
import tech.galvirix.aiinquiry.bodies
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityInfoActivity
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageNewActivity
import java.util.Calendar

/** The shop's promotional activities. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ShopActivityTest {

    /**
     * This is the list request's path; each tab's request carries its type in discountsStatus and
     * the shop in shopId.
     */
    private val list = "/shopActivity/selectByDiscountsStatusOrShopNameOrActivityName"

    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() = Ai.finish()

    /** In the wheel dialog on screen: turns [wheel] to [index] (when given), then taps its OK button [taps] times. */
    private fun pick(wheel: Int = 0, index: Int = 0, taps: Int = 1) {
        // Idling first lets a dialog opened by the previous tap show before the latest one is
        // taken.
        Ai.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // A wheel of 0 means no id was given, so the wheel keeps its current item; otherwise
        // setCurrentItem turns it before OK is tapped.
        if (wheel != 0) dialog.findViewById<WheelView>(wheel).setCurrentItem(index)
        // The OK view is looked up on the same dialog for every tap; pickTime uses two taps.
        repeat(taps) { dialog.findViewById<View>(R.id.tv_ok).performClick() }
        Ai.idle()
    }

    /** The date-and-time picker behind [row]: the first offered date and time, or the same day [years] on at 0:00. */
    private fun pickTime(screen: Activity, row: Int, years: Int = 0) {
        screen.findViewById<View>(row).performClick()
        // v_wheelView1 is turned by [years] positions before both OK taps; with years 0, the first
        // offered values are kept.
        pick(R.id.v_wheelView1, years, taps = 2)
    }

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    /** One tab per type, each asked for with the shop when first shown; rows open their details; 新增 opens the form for a new one, and a new activity reloads its tab. */
    @Test
    fun activitiesByType() {
        val screen = Ai.openWith(ActivityManageListActivity::class.java, "M_ID" to "SH1")
        Ai.awaitText(screen, "满50元可用")
        assertTrue(Ai.texts(screen).containsAll(listOf("活动管理", "满减", "折扣", "无门槛", "10", "元", "全场商品可用")))
        val rows = screen.findViewById<PullToRefreshListView>(R.id.v_activityManageList).refreshableView
        // The pull-to-refresh list adds header and footer views, which are subtracted so only the
        // three record rows are counted.
        assertEquals(3, rows.count - rows.headerViewsCount - rows.footerViewsCount)
        Ai.click(screen, "查看")
        // The details screen is started for a result with the shop id and the row's activity id,
        // A1.
        val row = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ActivityInfoActivity::class.java.name, row.component!!.className)
        assertEquals("SH1" to "A1", row.getStringExtra("M_ID") to row.getStringExtra("M_ID_STANDBY"))

        Ai.click(screen, "折扣")
        Ai.click(screen, "无门槛")
        // Each tab sends its request the first time it is shown, so after two more tabs are tapped
        // there are three list requests.
        awaitMain { Ai.sent(list).size == 3 }
        assertEquals(setOf("discounts_mj", "discounts_zk", "discounts_mk"),
            Ai.sent(list).map { it.query.substringAfter("discountsStatus=").substringBefore("&") }.toSet())
        assertTrue(Ai.sent(list).all { it.query.contains("shopId=SH1") })

        Ai.click(screen, "新增")
        val add = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ActivityManageNewActivity::class.java.name, add.intent.component!!.className)
        assertEquals("SH1", add.intent.getStringExtra("M_ID"))
        // Clearing the recorded requests lets single() below see only the reload caused by the
        // result.
        stubserver.StubServer.clear()
        // The new screen's result names the type it created, and only that tab is asked for again.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, Intent().putExtra("DISCOUNTS_STATUS", "discounts_mk"))
        awaitMain { Ai.sent(list).isNotEmpty() }
        Ai.idle()
        assertTrue(Ai.sent(list).single().query.contains("discountsStatus=discounts_mk"))
    }

    /** A 满减 activity from its type, amounts, count, times and scope; "活动添加成功" hands its type back. */
    @Test
    fun createActivity() {
        val screen = Ai.openWith(ActivityManageNewActivity::class.java, "M_ID" to "SH1")
        assertTrue(Ai.texts(screen).contains("新增活动"))
        screen.findViewById<View>(R.id.v_discountsType).performClick()
        // Wheel item 0 is the 满减 type, which is sent as discounts_mj and uses the amount and
        // threshold fields typed next.
        pick(R.id.v_wheelView, 0)
        type(screen, R.id.et_activityName, "满50减10")
        type(screen, R.id.et_discountsMoney, "10")
        type(screen, R.id.et_discountsCondition, "50")
        type(screen, R.id.et_discountsNum, "100")
        pickTime(screen, R.id.v_activityStartTime)
        // The end date is one year after the start, so the body's endTime begins with next year.
        pickTime(screen, R.id.v_activityEndTime, years = 1)
        screen.findViewById<View>(R.id.v_useScope).performClick()
        // Scope item 1 is the whole-shop scope, sent as all_goods.
        pick(R.id.v_wheelView, 1)
        assertTrue(Ai.texts(screen).containsAll(listOf("满减", "全店商品")))
        // With every field filled, the submit view is in its selected state.
        assertTrue(screen.findViewById<View>(R.id.tv_commitActivity).isSelected)

        Ai.click(screen, "提交")
        awaitMain { screen.isFinishing }
        assertEquals("活动添加成功", latestToastText())
        val body = bodies("/shopActivity/add").single()
        // The year is computed from today's calendar so the check holds whenever the test runs;
        // only the year prefix of endTime is compared.
        val nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1
        listOf("shopId=SH1", "name=满50减10", "discountsStatus=discounts_mj", "discountsMoney=10", "discountsCondition=50",
            "discountsAmount=100", "scope=all_goods", "endTime=$nextYear-").forEach { assertTrue(body, body.contains(it)) }
        assertEquals("discounts_mj", shadowOf(screen).resultIntent.getStringExtra("DISCOUNTS_STATUS"))
    }

    /** Checks: the end time needs a start time and must be an hour after it; for 满减 the amount may not pass the threshold (equal passes). */
    @Test
    fun createActivityChecks() {
        val screen = Ai.openWith(ActivityManageNewActivity::class.java, "M_ID" to "SH1")
        // Tapping the end time before any start time is refused with a toast asking for the start
        // time.
        screen.findViewById<View>(R.id.v_activityEndTime).performClick()
        assertEquals("请选择开始时间", latestToastText())
        pickTime(screen, R.id.v_activityStartTime)
        // Both pickers keep the first offered date and time, so the end equals the start and fails
        // the one-hour gap.
        pickTime(screen, R.id.v_activityEndTime)
        assertEquals("结束时间至少晚于开始时间一小时以上", latestToastText())

        screen.findViewById<View>(R.id.v_discountsType).performClick()
        pick(R.id.v_wheelView, 0)
        // Worked check: 60 against a threshold of 50 is refused and sends nothing, while 50
        // against 50 is accepted below.
        type(screen, R.id.et_discountsMoney, "60")
        type(screen, R.id.et_discountsCondition, "50")
        Ai.click(screen, "提交")
        assertEquals("优惠条件须大于优惠金额", latestToastText())
        assertTrue(Ai.sent("/shopActivity/add").isEmpty())
        type(screen, R.id.et_discountsMoney, "50")
        Ai.click(screen, "提交")
        awaitMain { screen.isFinishing }
        assertTrue(bodies("/shopActivity/add").single().contains("discountsMoney=50"))
    }

    /** A 折扣 typed as "8." is sent as 8折 ("80"), not 0.8折. */
    @Test
    fun createDiscountWithTrailingPoint() {
        val screen = Ai.openWith(ActivityManageNewActivity::class.java, "M_ID" to "SH1")
        screen.findViewById<View>(R.id.v_discountsType).performClick()
        // Wheel item 1 is the 折扣 type, which uses the et_discountsZK field instead of the amount
        // and threshold.
        pick(R.id.v_wheelView, 1)
        type(screen, R.id.et_activityName, "到店8折")
        // With a trailing point, 8. is read as 8, and 8 × 10 is sent as discountsMoney=80.
        type(screen, R.id.et_discountsZK, "8.")
        Ai.click(screen, "提交")
        awaitMain { screen.isFinishing }
        val body = bodies("/shopActivity/add").single()
        assertTrue(body, body.contains("discountsStatus=discounts_zk") && body.contains("discountsMoney=80"))
    }

    /** An activity's details, read-only; edited and sent under its id; deleted, which tells the list its id. */
    @Test
    fun viewEditAndDeleteActivity() {
        val screen = Ai.openWith(ActivityInfoActivity::class.java, "M_ID" to "SH1", "M_ID_STANDBY" to "A1")
        Ai.awaitText(screen, "满50减10")
        assertTrue(Ai.texts(screen).containsAll(listOf("活动详情", "满减", "10", "50", "100", "全店商品")))
        assertTrue(Ai.sent("/shopActivity/selectById").single().query.contains("id=A1"))
        // Opens the title bar's right menu and returns the content of the application's latest
        // popup window; each call opens the menu again.
        val menu = { screen.findViewById<JniTopBar>(R.id.v_activityInfoTitle).rl_ljtb_right_layout.performClick()
            shadowOf(UBaseApplication.getApplication()).latestPopupWindow.contentView }

        // v_editEvent turns the read-only page into an editable form with the update button.
        menu().findViewById<View>(R.id.v_editEvent).performClick()
        type(screen, R.id.et_activityName, "满50减15")
        type(screen, R.id.et_discountsMoney, "15")
        screen.findViewById<View>(R.id.tv_updateActivity).performClick()
        // A second selectById request shows the page was reloaded after the update.
        awaitMain { Ai.sent("/shopActivity/selectById").size == 2 }
        val body = bodies("/shopActivity/update").single()
        // The update body repeats every field, not just the two edited ones, together with the
        // activity and shop ids.
        listOf("id=A1", "shopId=SH1", "name=满50减15", "discountsStatus=discounts_mj", "discountsMoney=15", "discountsCondition=50",
            "discountsAmount=100", "scope=all_goods").forEach { assertTrue(body, body.contains(it)) }

        // Deleting hands the activity id back under M_ID in the result intent.
        menu().findViewById<View>(R.id.v_deleteEvent).performClick()
        awaitMain { screen.isFinishing }
        assertTrue(bodies("/shopActivity/del").single().contains("id=A1"))
        assertEquals("A1", shadowOf(screen).resultIntent.getStringExtra("M_ID"))
    }
}
