/*
 * Drives the pharmacy screens under Robolectric with the shared test application: joining, the
 * first join step, adding and listing employees, redemption records and the merchant entry on the
 * mine tab. Each test opens a screen, taps views by id, and then checks one of four things: the
 * next started intent, the latest toast, the visible texts, or the form body posted to a backend
 * path. Screens started for a result are not run here. Instead, the test takes the intent they
 * were started with and hands a result back itself through the shadow activity, so the caller's
 * result handling runs as if the screen had returned.
 */
package tech.galvirix.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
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
import stubserver.StubServer
import tech.galvirix.aiinquiry.Ai
import tech.galvirix.aiinquiry.bodies
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.pharmacy.ui.activity.ShopJoinActivity
import tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeAddActivity
import tech.galvirix.pharmacy.ui.activity.employeemanage.EmployeeManageActivity
import tech.galvirix.pharmacy.ui.activity.join.ShopJoinOneActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class PharmacyTest {

    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() = Ai.finish()

    /** Joining does nothing until the agreement is ticked; then step 1 opens. */
    @Test
    fun joinNeedsTheAgreement() {
        val screen = Ai.open(ShopJoinActivity::class.java)
        screen.findViewById<View>(R.id.tv_shopJoin).performClick()
        // Robolectric's nextStartedActivity removes the intent it returns. A null here proves the
        // first tap started nothing, and the check below sees only the intent from the second tap.
        assertNull(shadowOf(screen).nextStartedActivity)
        // Ticking the agreement toggle is the only change between the two taps on the join button.
        screen.findViewById<View>(R.id.iv_selectState).performClick()
        screen.findViewById<View>(R.id.tv_shopJoin).performClick()
        assertEquals(ShopJoinOneActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** Step 1 asks for the shop name first. */
    @Test
    fun stepOneAsksForTheName() {
        val screen = Ai.open(ShopJoinOneActivity::class.java)
        // With every field empty, the first refusal is about the shop name, so the name check runs
        // before any other.
        screen.findViewById<View>(R.id.tv_shopJoinNext).performClick()
        assertEquals("请输入店铺名称", latestToastText())
    }

    /** Adding an employee needs name and account; then it is sent for the shop. */
    @Test
    fun addEmployee() {
        // M_ID carries the shop id, which must reappear as shopId in the request body.
        val intent = Intent(UBaseApplication.getApplication(), EmployeeAddActivity::class.java).putExtra("M_ID", "SH1")
        val screen = Ai.open(EmployeeAddActivity::class.java, intent)
        // With both fields empty, this tap is refused by a toast; the single() below would fail if
        // it had also posted a request.
        screen.findViewById<View>(R.id.tv_shopAddEmployee).performClick()
        assertEquals("内容不能为空", latestToastText())
        screen.findViewById<EditText>(R.id.et_employee_name).setText("小王")
        screen.findViewById<EditText>(R.id.et_employee_account).setText("13900000000")
        screen.findViewById<View>(R.id.tv_shopAddEmployee).performClick()
        // The screen finishing marks the end of the add, after which exactly one request to the
        // add path is expected.
        awaitMain { screen.isFinishing }
        val body = bodies("/shopSeller/addShopSeller").single()
        // The body is form-encoded, so each field is matched as key=value text; the body is passed
        // as the failure message.
        assertTrue(body, body.contains("shopId=SH1") && body.contains("name=小王") && body.contains("account=13900000000"))
    }

    /** With no employees the empty view offers adding one; once the first is added, its row replaces the empty view. */
    @Test
    fun firstEmployeeReplacesTheEmptyView() {
        val screen = Ai.openWith(EmployeeManageActivity::class.java, "M_ID" to "SH1")
        // The empty view's text only appears once the first list reply has been handled, so the
        // add tap below acts on a loaded list.
        Ai.awaitText(screen, "您尚未添加营业员")
        screen.findViewById<View>(R.id.tv_addEmployeeTag).performClick()
        // The add screen is started for a result; its intent is kept so the result can be
        // delivered for that same request.
        val add = shadowOf(screen).nextStartedActivityForResult
        assertEquals(EmployeeAddActivity::class.java.name, add.intent.component!!.className)
        // The list request is answered with one record before the result arrives, so the reload
        // that the result triggers draws a row instead of the empty view.
        StubServer.answer("/life-mall-shops/V1.0.0/api/shopSeller/selectSeller", null,
            """{"code":200,"data":{"current":1,"pages":1,"records":[{"id":"e1","name":"小王","account":"13900000000","position":"营业员"}]}}""")
        // RESULT_OK with M_DES set to refresh is handed back as the add screen would return it,
        // which makes the list ask again.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, Intent().putExtra("M_DES", "refresh"))
        Ai.awaitText(screen, "小王")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_employee_nodata).visibility)
    }

    /** The shop's redemption records, sent with its id. */
    @Test
    fun redemptionRecords() {
        val intent = Intent(UBaseApplication.getApplication(), tech.galvirix.pharmacy.ui.activity.verification.CancelAfterVerificationActivity::class.java).putExtra("M_ID", "SH1")
        val screen = Ai.open(tech.galvirix.pharmacy.ui.activity.verification.CancelAfterVerificationActivity::class.java, intent)
        // Waiting for one record's text means the list reply has been drawn before the other rows
        // are checked.
        Ai.awaitText(screen, "满50减10")
        assertTrue(Ai.texts(screen).containsAll(listOf("李明", "全场9折", "王芳")))
        // single() also proves the records were asked for exactly once, with the shop id in the
        // body.
        assertTrue(bodies("/shopVerification/getByShopId").single().contains("SH1"))
    }

    /** From the mine tab, a shop under review opens the waiting page; an approved one opens its management. */
    @Test
    fun merchantEntryByJoinStatus() {
        // A bare Activity hosts the two mine-tab views; their clicks start activities from it, so
        // its shadow records the intents.
        val host = Ai.open(android.app.Activity::class.java)
        val entry = tech.galvirix.mine.ui.view.MinePharmacyManagerView(host)
        val details = tech.galvirix.mine.ui.view.MineMyDetailsView(host)
        // Builds the parsed join-status reply with only the shop id and verifyStatus set, the two
        // values the entry view is checked on.
        fun status(s: String) = tech.galvirix.mine.bean.response.PharmacyJoinStatusParseObj().apply {
            data = tech.galvirix.mine.bean.response.PharmacyJoinStatusObj().apply { id = "SH1"; verifyStatus = s }
        }
        // With processing, a tap on the entry's root view routes to the waiting page.
        entry.setData(status("processing"), details)
        entry.findViewById<View>(tech.galvirix.mine.R.id.v_joinRoot).performClick()
        assertEquals(tech.galvirix.pharmacy.ui.activity.ShopJoinWaitActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Calling setData again on the same view with success switches it to the management rows;
        // the activity-management row passes the shop id on as M_ID.
        entry.setData(status("success"), details)
        entry.findViewById<View>(tech.galvirix.mine.R.id.ll_huodongguanli).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity::class.java.name, opened.component!!.className)
        assertEquals("SH1", opened.getStringExtra("M_ID"))
    }
}
