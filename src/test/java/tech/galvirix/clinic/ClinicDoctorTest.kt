/*
 * Exercises the doctor-facing clinic screens: the consult hub, the newer and older doctor lists
 * and details, and the service check that gates a consultation. Each test opens a screen through
 * Clinic.open after Clinic.start, acts on rows or views, then checks the screen started next
 * together with the request Clinic.sent recorded for it. The service check is driven two ways:
 * through a tap that sends the real request, and by feeding answers to onSuccess directly.
 */
package tech.galvirix.clinic

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.UBaseApplication
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.clinic.bean.response.ClinicDocterIsServiceParseObj
import tech.galvirix.clinic.ui.activity.ClinicDoctorConsultActivity
import tech.galvirix.clinic.ui.activity.ClinicDoctorDetailActivity
import tech.galvirix.clinic.ui.activity.ClinicDoctorDetailKtActivity
import tech.galvirix.clinic.ui.activity.ClinicDoctorListActivity
import tech.galvirix.clinic.ui.activity.ClinicDoctorListKtActivity
import tech.galvirix.clinic.ui.activity.ClinicPreInquiryActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ClinicDoctorTest {

    @Before
    fun setUp() = Clinic.start()

    @After
    fun tearDown() = Clinic.finish()

    /** The consult hub shows one card per product (video ones left out); the text card, with a doctor on duty, opens the text consultation, the 智能咨询 card the AI inquiry. */
    @Test
    fun consultHubOpensTextConsultation() {
        val hub = Clinic.open(ClinicDoctorConsultActivity::class.java)
        Clinic.awaitText(hub, "医生在线图文解答")
        // Video products are left out of the hub, so no 视话咨询 card shows.
        assertFalse(Clinic.texts(hub).contains("视话咨询"))
        // The text card asks serviceDoctor with productType 0 for a doctor on duty before the form
        // opens.
        Clinic.tapText(hub, "图文咨询")
        val started = Clinic.awaitStarted(hub)
        assertEquals(ClinicPreInquiryActivity::class.java.name, started.component!!.className)
        // From the hub the form gets serviceType "0", unlike the doctor detail below, which passes
        // "1".
        assertEquals("0", started.getStringExtra("serviceType"))
        assertEquals("PR1", started.getStringExtra("prodectId"))
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/remoteInterrogation/serviceDoctor").single().contains("productType=0"))
        Clinic.tapText(hub, "智能咨询")
        // Checked by class name only, given as a string.
        assertEquals("tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity", Clinic.awaitStarted(hub).component!!.className)
    }

    /** The doctor list shows each doctor's state and prices; a doctor who is not away opens the doctor detail. */
    @Test
    fun doctorListOpensDoctorDetail() {
        val list = Clinic.open(ClinicDoctorListKtActivity::class.java)
        Clinic.awaitText(list, "王医生")
        // Rows show both online states and both prices. A doctor with no specialty shows 暂无擅长.
        assertTrue(Clinic.texts(list).containsAll(listOf("在线", "不在线", "图文咨询（¥30)", "视话咨询（¥50)", "擅长：脾胃病", "擅长：暂无擅长")))
        // Tapping a row sends getBusyDoctor for that doctor's userId, and the detail then opens
        // with M_ID D1.
        Clinic.tapRow(list, "李医生")
        val started = Clinic.awaitStarted(list)
        assertEquals(ClinicDoctorDetailKtActivity::class.java.name, started.component!!.className)
        assertEquals("D1", started.getStringExtra("M_ID"))
        assertTrue(Clinic.sent("/life-social-social/static/V1.0.0/api/busy/getBusyDoctor").single().contains("userId=D1"))
    }

    /** Signed out, a doctor row leads to the sign-in screen and nothing is asked. */
    @Test
    fun doctorListNeedsSignIn() {
        // Calling start again replaces the signed-in start from setUp before any screen opens.
        Clinic.start(signedIn = false)
        val list = Clinic.open(ClinicDoctorListKtActivity::class.java)
        Clinic.awaitText(list, "李医生")
        Clinic.tapRow(list, "李医生")
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", Clinic.awaitStarted(list).component!!.className)
        // Signed out, the busy check is never sent.
        assertTrue(Clinic.sent("/life-social-social/static/V1.0.0/api/busy/getBusyDoctor").isEmpty())
    }

    /** The doctor detail shows profile, prices and reviews; text consultation, when the doctor serves, opens the consultation form. */
    @Test
    fun doctorDetailStartsTextConsultation() {
        val detail = Clinic.open(ClinicDoctorDetailKtActivity::class.java, bundleOf("M_ID" to "D1"))
        Clinic.awaitText(detail, "医生很耐心")
        // Hospital and department are joined by two spaces. The review count and the score come
        // from the reviews answer.
        assertTrue(Clinic.texts(detail).toString(), Clinic.texts(detail).containsAll(listOf("李医生", "主任医师", "仁和医院  中医内科",
            "擅长：脾胃病", "在线", "图文咨询（¥30）", "患者评价（1）", "4.5分")))
        // tv_doctorImage acts as the text-consultation button here; its doctorService request
        // carries productType 2.
        Clinic.tap(detail, R.id.tv_doctorImage)
        val started = Clinic.awaitStarted(detail)
        assertEquals(ClinicPreInquiryActivity::class.java.name, started.component!!.className)
        // This route gives serviceType "1", not the hub's "0".
        assertEquals("1", started.getStringExtra("serviceType"))
        assertEquals("PR1", started.getStringExtra("prodectId"))
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/remote/diagnosos/doctorService").single().contains("productType=2"))
    }

    /** A doctor who closed text or video consultation, or is busy, is reported and nothing opens. */
    @Test
    fun doctorDetailReportsClosedService() {
        val detail = Clinic.open(ClinicDoctorDetailKtActivity::class.java, bundleOf("M_ID" to "D1"))
        Clinic.awaitText(detail, "李医生")
        fun answer(json: String, type: String) {
            // selectType is set before onSuccess because the refusal text depends on it: 2 reports
            // text consultation closed, 4 reports video closed.
            detail.selectType = type
            detail.onSuccess(json, Gson().fromJson(json, ClinicDocterIsServiceParseObj::class.java))
        }
        // enabled false is reported as closed even while canService is true.
        answer("""{"code":200,"data":{"enabled":false,"canService":true}}""", "2")
        assertEquals("医生已关闭图文咨询，请选择其他医生", latestToastText())
        answer("""{"code":200,"data":{"enabled":false,"canService":true}}""", "4")
        assertEquals("医生已关闭视话咨询，请选择其他医生", latestToastText())
        // enabled true with canService false is reported as busy instead.
        answer("""{"code":200,"data":{"enabled":true,"canService":false}}""", "2")
        assertEquals("医生繁忙，请稍后再试", latestToastText())
        // None of the three answers may start a screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity())
    }

    /** The older doctor list shows its placeholder rows and leads to the older doctor detail, whose start opens the text consultation. */
    @Test
    fun olderDoctorScreens() {
        val list = Clinic.open(ClinicDoctorListActivity::class.java)
        // The older list is a pull-to-refresh ListView, so its header views are subtracted from
        // count below.
        val rows = list.findViewById<tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView>(R.id.plv_doctorList).refreshableView
        // The clock is moved on 100 ms before the rows are counted.
        Clinic.later(100)
        assertEquals(5, rows.count - rows.headerViewsCount)
        // The first data row sits right after the header views.
        rows.getChildAt(rows.headerViewsCount).performClick()
        assertEquals(ClinicDoctorDetailActivity::class.java.name, Clinic.awaitStarted(list).component!!.className)
        // Opened again without extras. Its five records and the texts aaa and bbb do not depend on
        // the list.
        val detail = Clinic.open(ClinicDoctorDetailActivity::class.java)
        val records = detail.findViewById<RecyclerView>(R.id.recyclerView)
        Clinic.idle()
        assertEquals(5, records.adapter!!.itemCount)
        assertTrue(Clinic.texts(detail).containsAll(listOf("aaa", "bbb")))
        Clinic.tap(detail, R.id.ll_start_conversion)
        assertEquals(ClinicPreInquiryActivity::class.java.name, Clinic.awaitStarted(detail).component!!.className)
    }

    /** A product whose picture is null still gets its card. */
    @Test
    fun consultHubShowsProductWithoutPicture() {
        // A productImage of null must not stop the card from binding.
        stubserver.StubServer.answer("/life-mall-order/V1.0.0/api/remoteInterrogation/static/getProducts", null,
            """{"code":200,"data":[{"productId":"PR1","productName":"图文咨询","productDesc":"医生在线图文解答","productImage":null}]}""")
        val hub = Clinic.open(ClinicDoctorConsultActivity::class.java)
        Clinic.awaitText(hub, "医生在线图文解答")
    }
}
