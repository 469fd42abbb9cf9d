/*
 * Covers the health reminder screens under Robolectric: the reminder list, blood pressure and
 * sugar times, medication cards and drug plans, and the visit, custom and legacy medication
 * reminders. Expected times are written as offsets from T0 and formatted by hm() as HH:mm in the
 * run's default time zone, so they follow the zone the test runs in. Several tests override a
 * reply with AppServer.answer to force an edge case, and putDataBack calls AppServer.reset() after
 * each test because of those overrides and the changes tests save. Times in dialogs are set
 * through pickTime, which turns the hour and minute wheels and confirms.
 */
package tech.galvirix.health

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.android.baselib.UBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.health.HealthTesting.await
import tech.galvirix.health.HealthTesting.body
import tech.galvirix.health.HealthTesting.follow
import tech.galvirix.health.HealthTesting.opened
import tech.galvirix.health.HealthTesting.sent
import tech.galvirix.health.HealthTesting.shows
import tech.galvirix.health.HealthTesting.tap
import tech.galvirix.health.HealthTesting.tapText
import tech.galvirix.health.HealthTesting.texts
import tech.galvirix.health.ui.activity.AddMedReminActivity
import tech.galvirix.health.ui.activity.HealthAddDrugsAcivity
import tech.galvirix.health.ui.activity.HealthBloodRemindActivity
import tech.galvirix.health.ui.activity.HealthCustomRemindActivity
import tech.galvirix.health.ui.activity.HealthMedicationRemindActivity
import tech.galvirix.health.ui.activity.HealthRemindListActivity
import tech.galvirix.health.ui.activity.HealthRepeatRemindActivity
import tech.galvirix.health.ui.activity.HealthSelectDrugsActivity
import tech.galvirix.health.ui.activity.HealthSubsequentVisitRemindActivity
import tech.galvirix.health.ui.activity.HealthSugarRemindActivity
import tech.galvirix.health.ui.activity.TodayRemindActivity

/** The health reminders: list, blood pressure and sugar, medication, visit, custom, legacy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ReminderTest : SignedInTest() {
    /**
     * HH is the path prefix of the health service's reminder endpoints, used with
     * AppServer.answer; T0 is the epoch-millisecond base from which expected reminder times are
     * offset.
     */
    companion object {
        const val HH = "/life-health-health/V1.0.0/api/"
        const val T0 = 1765850400000L
    }

    @After
    fun putDataBack() = AppServer.reset()

    /**
     * Date and SimpleDateFormat format in the default time zone, and the Locale only affects
     * symbols, so expected texts move with the zone of the run.
     */
    private fun hm(millis: Long) = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(millis))

    /** Picks [hour]:[minute] in the hour-minute dialog and confirms it. */
    private fun pickTime(hour: Int, minute: Int) {
        val dialog = HealthTesting.dialog()!!
        // The wheel index is set straight to the hour and the minute, so item n on each wheel
        // stands for the value n.
        dialog.findViewById<WheelView>(R.id.wv_hourSelect).setCurrentItem(hour)
        dialog.findViewById<WheelView>(R.id.wv_minuteSelect).setCurrentItem(minute)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Idling lets the work triggered by the confirm, such as a toast or a request, run before
        // the caller checks it.
        HealthTesting.idle()
    }

    /** The list shows each reminder's state; a row opens its editor; the footer adds one. */
    @Test
    fun reminderListOpensEditors() {
        val page = HealthTesting.start(HealthRemindListActivity::class.java)
        shows(page, "添加自定义提醒")
        // The state lines read: an enabled daily reminder shows the time two hours (7,200,000 ms)
        // before T0, and an enabled workday reminder shows no time.
        assertTrue(page.texts().containsAll(listOf("健康提醒", "血压监测提醒", "未开启", "已开启：每天 " + hm(T0 - 7_200_000), "已开启：工作日")))
        // ll_settings is the notification banner; it stays hidden while notifications are reported
        // enabled, which the next test contrasts.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_settings).visibility)
        tapText(page.window.decorView, "血压监测提醒")
        assertEquals(HealthBloodRemindActivity::class.java.name, opened(page))
        tapText(page.window.decorView, "复诊提醒")
        assertEquals(HealthSubsequentVisitRemindActivity::class.java.name, opened(page))
        tapText(page.window.decorView, "添加自定义提醒")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(HealthCustomRemindActivity::class.java.name, next.component!!.className)
        // M_STATE add opens the custom editor empty, unlike edit with an M_ID further down.
        assertEquals("add", next.getStringExtra("M_STATE"))
    }

    /** With notifications off a banner offers the notification settings. */
    @Test
    fun notificationsOffShowBanner() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // The shadow reports notifications disabled before the list is created, so the banner is
        // visible from the first layout.
        shadowOf(manager).setNotificationsEnabled(false)
        val page = HealthTesting.start(HealthRemindListActivity::class.java)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_settings).visibility)
        tap(page, R.id.ll_settings)
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(page).nextStartedActivity.action)
    }

    /** Blood pressure times; a time another row has is refused; a new one is sent; a reload without times empties the list. */
    @Test
    fun bloodPressureTimesRefuseDuplicates() {
        val page = HealthTesting.start(HealthBloodRemindActivity::class.java)
        // first is the saved time two hours before T0; the row eight hours after T0 is another
        // saved time, and it is tapped to be edited.
        val first = hm(T0 - 7_200_000)
        shows(page, first)
        assertTrue(page.texts().contains("监测血压前不要过于劳累，保持情绪平稳。"))
        tapText(page.window.decorView, hm(T0 + 8 * 3_600_000))
        // The hour and minute are parsed back from first's HH:mm text, so the edit copies an
        // existing row; the screen refuses it with a toast and sends nothing.
        pickTime(first.substring(0, 2).toInt(), first.substring(3).toInt())
        assertEquals("该时间已添加", HealthTesting.toast())
        assertTrue(sent("remind/blood/modify").isEmpty())
        // From here on the query answers with no times, so the reload after the next save leaves
        // the list empty and first disappears.
        AppServer.answer(HH + "remind/blood/query", AppServer.ok("""{"remindType":"BP","timeAndStatusVO":null}"""))
        tapText(page.window.decorView, hm(T0 + 8 * 3_600_000))
        // 21:30 is taken to match no saved row, so this edit is accepted and sent as
        // remind/blood/modify with remindType BP.
        pickTime(21, 30)
        await { sent("remind/blood/modify").isNotEmpty() }
        assertTrue(body("remind/blood/modify").contains("\"remindType\":\"BP\""))
        await { !page.texts().contains(first) }
    }

    /** Blood sugar times come from the BG reply; the switch turns a time on; a reload without times empties the list. */
    @Test
    fun bloodSugarSwitchesATime() {
        // The BG query answers one time at T0 with status 0, and the switch click has to send that
        // time with status 1.
        AppServer.answer(HH + "remind/blood/query", AppServer.ok("""{"remindType":"BG","timeAndStatusVO":[{"remindId":"g1","remindTime":$T0,"status":"0"}]}"""))
        val page = HealthTesting.start(HealthSugarRemindActivity::class.java)
        shows(page, hm(T0))
        assertTrue(page.texts().contains("监测时要区分餐前血糖、餐后两小时血糖，请按时用药。"))
        // The next query answers with no times, so the reload after modify removes the T0 row.
        AppServer.answer(HH + "remind/blood/query", AppServer.ok("""{"remindType":"BG","timeAndStatusVO":null}"""))
        tap(page, R.id.swt_signRemind)
        await { sent("remind/blood/modify").isNotEmpty() }
        assertTrue(body("remind/blood/modify").contains("\"status\":\"1\""))
        await { !page.texts().contains(hm(T0)) }
    }

    /** Medication cards; a switch is sent by reminder id; a card opens the drug editor. */
    @Test
    fun medicationCardsSwitchAndEdit() {
        val page = HealthTesting.start(HealthMedicationRemindActivity::class.java)
        shows(page, "硝苯地平缓释片")
        assertTrue(page.texts().containsAll(listOf("每天2次", "剩余药量：20片", "添加药品")))
        // The medication switch sends remind/drug/status for reminder dr1; tapping the card then
        // opens the drug editor with DrugsId dr1.
        page.findViewById<BCSlideSwitch>(R.id.add_useMedicine).performClick()
        await { sent("remind/drug/status").isNotEmpty() }
        assertTrue(body("remind/drug/status").contains("dr1"))
        tap(page, R.id.card_medication)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(HealthAddDrugsAcivity::class.java.name, next.component!!.className)
        assertEquals("dr1", next.getStringExtra("DrugsId"))
    }

    /** Recommended drugs, a search by name, and "add it anyway" when nothing is found. */
    @Test
    fun pickADrug() {
        val page = HealthTesting.start(HealthSelectDrugsActivity::class.java)
        shows(page, "二甲双胍片")
        val key = page.findViewById<EditText>(R.id.et_drugsSelect)
        // Each text change starts a search by words, and the request body holds the typed key.
        key.setText("阿")
        shows(page, "阿莫西林胶囊")
        assertTrue(body("drug/queryByWordsSort").contains("阿"))
        // An empty result turns the list into the not-found message, whose add button passes the
        // typed name on as drugsName.
        AppServer.answer("/life-medical-medical/V1.0.0/api/drug/queryByWordsSort", AppServer.ok("[]"))
        key.setText("罕见药")
        shows(page, "没有找到“罕见药”药品，可以直接添加该药品")
        tap(page, R.id.tv_addDrugs)
        assertEquals("罕见药", shadowOf(page).nextStartedActivity.getStringExtra("drugsName"))
    }

    /** Days are kept within 1..1000 and the plan is saved, closing the reminder flow. */
    @Test
    fun addDrugPlanClampsDays() {
        val page = HealthTesting.start(HealthAddDrugsAcivity::class.java, Intent().putExtra("drugsName", "阿司匹林"))
        shows(page, "每天3次")
        val days = page.findViewById<EditText>(R.id.tv_drugsDady)
        // The days field corrects out-of-range input as it is set: 5000 becomes 1000 and 0 becomes
        // 1.
        days.setText("5000")
        assertEquals("1000", days.text.toString())
        days.setText("0")
        assertEquals("1", days.text.toString())
        // Saving sends the plan with the drug name from the intent extra and then finishes the
        // screen.
        tap(page, R.id.tv_addSubRemind)
        await { sent("remind/drug/add").isNotEmpty() }
        assertTrue(body("remind/drug/add").contains("\"drugName\":\"阿司匹林\""))
        await { page.isFinishing }
    }

    /** A visit whose remind time has passed warns and is not saved. */
    @Test
    fun visitReminderWithPastTimeWarns() {
        val list = HealthTesting.start(HealthRemindListActivity::class.java)
        shows(list, "复诊提醒")
        tapText(list.window.decorView, "复诊提醒")
        val page: HealthSubsequentVisitRemindActivity = follow(list)
        // The default visit is shown with its reminder one day ahead, at a time one day plus ten
        // hours after T0; saving is expected to find that remind time already past and to warn
        // instead of sending.
        shows(page, "提前1天 " + hm(T0 + 86_400_000 + 36_000_000))
        tap(page, R.id.rl_ljtb_right_layout)
        assertEquals("提醒时间已过，请重新设置", HealthTesting.toast())
        // An extra idle lets any late modify request reach the log before the emptiness check.
        HealthTesting.idle()
        assertTrue(sent("remind/visit/modify").isEmpty())
        assertTrue(!page.isFinishing)
    }

    /** A saved visit reminder that is off shows its visit and is saved off. */
    @Test
    fun visitReminderOffStaysOff() {
        // The visit is the current time rounded down to a whole minute, plus three days (3 × 1440
        // minutes), and the remind time is one day earlier; both are in the future, so the screen
        // can save the off state.
        val visit = (System.currentTimeMillis() / 60_000 + 3 * 1440) * 60_000
        AppServer.answer(HH + "remind/visit/query", AppServer.ok("""{"visitTime":$visit,"remindTime":${visit - 86_400_000},"beforeDays":"1","status":"0"}"""))
        val list = HealthTesting.start(HealthRemindListActivity::class.java)
        shows(list, "复诊提醒")
        tapText(list.window.decorView, "复诊提醒")
        val page: HealthSubsequentVisitRemindActivity = follow(list)
        // The screen shows the visit as yyyy.MM.dd HH:mm in the default zone, and the minute
        // rounding keeps this expected text equal to what the screen formats.
        shows(page, SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(Date(visit)))
        tap(page, R.id.rl_ljtb_right_layout)
        await { sent("remind/visit/modify").isNotEmpty() }
        assertTrue(body("remind/visit/modify").contains("\"status\":\"0\""))
    }

    /** With no reminders left the list is emptied and still offers to add one. */
    @Test
    fun emptyReminderListOffersAdd() {
        // The list has to show its blood pressure row first, so later the row's disappearance can
        // only come from the reload.
        val page = HealthTesting.start(HealthRemindListActivity::class.java)
        shows(page, "血压监测提醒")
        // The list reply is overridden with no reminders before the row is tapped, and the log is
        // cleared so the awaited remindList request is the reload.
        AppServer.answer(HH + "remind/remindList", AppServer.ok("""{"remindVoList":[]}"""))
        AppServer.clear()
        tapText(page.window.decorView, "血压监测提醒")
        // A result code of -1, which is Activity.RESULT_OK, from the blood editor makes the list
        // reload; the reload is now empty, yet the add footer still shows.
        shadowOf(page).receiveResult(Intent(page, HealthBloodRemindActivity::class.java), -1, null)
        await { sent("remind/remindList").isNotEmpty() && !page.texts().contains("血压监测提醒") }
        assertTrue(page.texts().contains("添加自定义提醒"))
    }

    /** 完成 needs a topic and a time; the reminder is added; repeat days come back. */
    @Test
    fun customReminderNeedsTopicAndTime() {
        val page = HealthTesting.start(HealthCustomRemindActivity::class.java, Intent().putExtra("M_STATE", "add"))
        // Saving with no topic and no time has to send nothing.
        tap(page, R.id.rl_ljtb_right_layout)
        assertTrue(sent("remind/custom/add").isEmpty())
        page.findViewById<EditText>(R.id.et_customTheme).setText("喝水")
        tap(page, R.id.ll_jumpRepeat)
        // The repeat screen is built with follow() so that its result can be read from its shadow.
        val repeat: HealthRepeatRemindActivity = follow(page)
        tapText(repeat.window.decorView, "周一")
        tap(repeat, R.id.tv_repeatRemind)
        val back = shadowOf(repeat)
        // Its result code and intent are passed to the editor by hand, because results do not
        // travel between activities on their own here.
        shadowOf(page).receiveResult(Intent(page, HealthRepeatRemindActivity::class.java), back.resultCode, back.resultIntent)
        assertTrue(page.texts().contains("周一"))
        tap(page, R.id.ll_addTime)
        pickTime(9, 30)
        tap(page, R.id.rl_ljtb_right_layout)
        await { sent("remind/custom/add").isNotEmpty() }
        // Repeat days are sent as a seven-character flag string; with only 周一 picked it reads
        // 0100000, so the second character stands for Monday.
        assertTrue(body("remind/custom/add").contains("\"remindTopic\":\"喝水\"") && body("remind/custom/add").contains("0100000"))
    }

    /** Deleting an edited reminder asks first. */
    @Test
    fun customReminderDeleteAsks() {
        val page = HealthTesting.start(HealthCustomRemindActivity::class.java, Intent().putExtra("M_STATE", "edit").putExtra("M_ID", "c1"))
        shows(page, "喝水")
        // Delete first shows a confirmation dialog; only its 确定 sends remind/custom/delete, and
        // the editor finishes after that.
        tap(page, R.id.tv_deleteRemind)
        val dialog = HealthTesting.dialog()!!.window!!.decorView
        assertTrue(texts(dialog).contains("确定删除该提醒？"))
        tapText(dialog, "确定")
        await { sent("remind/custom/delete").isNotEmpty() }
        await { page.isFinishing }
    }

    /** The medication card opens the legacy reminder; 保存 sends the times and closes. */
    @Test
    fun legacyMedicationReminderSaves() {
        val today = HealthTesting.start(TodayRemindActivity::class.java)
        shows(today, "降压药 1片")
        // The medication card on today's reminders opens AddMedReminActivity, which loads its
        // saved times and note from the stub server.
        tap(today, R.id.cv_useMedicineRemind)
        val page: AddMedReminActivity = follow(today)
        shows(page, "饭后服用")
        assertTrue(page.texts().containsAll(listOf("08:00", "20:00")))
        tap(page, R.id.rl_save)
        await { sent("medRemind/add").isNotEmpty() }
        // The times are sent in one field, joined by commas.
        assertTrue(body("medRemind/add").contains("08:00,20:00"))
        assertEquals("保存成功", HealthTesting.toast())
        // After a save the screen sets its own result code, 2, which is not RESULT_OK.
        assertEquals(2, shadowOf(page).resultCode)
    }

    /** With no network the reminder is neither loaded nor saved. */
    @Test
    fun legacyMedicationReminderOffline() {
        val today = HealthTesting.start(TodayRemindActivity::class.java)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the connectivity check fail, so the screen shows the
        // network-error toast on load instead of requesting.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tap(today, R.id.cv_useMedicineRemind)
        val page: AddMedReminActivity = follow(today)
        assertEquals("网络异常，请检查网络", HealthTesting.toast())
        // With the log cleared, no request under medRemind/ may appear after the save tap.
        AppServer.clear()
        tap(page, R.id.rl_save)
        HealthTesting.idle()
        assertTrue(sent("medRemind/").isEmpty())
    }
}
