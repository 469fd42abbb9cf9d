/*
 * Robolectric tests of the clinic's booking forms, reservation list, order detail and message
 * screens, driven through the Clinic helper that opens screens, taps select rows, picks from
 * pickers and reads what was sent to each API path. Each test starts Clinic before and finishes it
 * after. A form needs a patient first: the test taps the patient row and answers the member picker
 * by hand; then come the selects, picks and submit. Results are checked by the form body sent to
 * the booking path, the latest toast and the form's result code; the input checks instead assert
 * that no booking request was sent.
 */
package tech.galvirix.clinic

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.test.platform.app.InstrumentationRegistry
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLDecoder
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.clinic.bean.other.FamilyUserObj
import tech.galvirix.clinic.ui.activity.ClinicAppointmentDetailActivity
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserSelectActivity
import tech.galvirix.clinic.ui.activity.ClinicOrderInfomationActivity
import tech.galvirix.clinic.ui.activity.ClinicOrderRemindActivity
import tech.galvirix.clinic.ui.activity.ClinicReservationLiLiaoActivity
import tech.galvirix.clinic.ui.activity.ClinicReservationTijianActivity
import tech.galvirix.clinic.ui.activity.ClinicReservationZhenLiaoActivity
import tech.galvirix.clinic.ui.activity.ClinicServiceReservationActivity
import tech.galvirix.clinic.ui.activity.ClinicSystemMessageActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ClinicBookingTest {

    @Before
    fun setUp() = Clinic.start()

    @After
    fun tearDown() = Clinic.finish()

    /**
     * The patient the forms expect as "patientId=m1" and "sex=1" in their bodies.
     */
    private val me = FamilyUserObj().apply {
        memberId = "m1"; username = "张三"; relation = 0; gender = 1; birthday = 631152000000L
    }

    /** Picks the patient the way the member picker answers (request 5001). */
    private fun choosePatient(form: Activity, patient: FamilyUserObj = me) {
        // Tapping the row must start the member picker; awaitStarted returns its intent.
        Clinic.tapSelect(form, R.id.crsv_userSelect)
        val picker = Clinic.awaitStarted(form)
        assertEquals(ClinicFamilyUserSelectActivity::class.java.name, picker.component!!.className)
        // The member comes back under "M_OBJ" with RESULT_OK; idle lets the form apply it before
        // the next step.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("M_OBJ", patient))
        Clinic.idle()
    }

    private fun submit(form: Activity) = Clinic.tap(form, R.id.tv_reservationOperate)

    /** The treatment form's department, doctor and day, each the first offered; then submit. */
    private fun pickDepartmentDoctorAndDayThenSubmit(form: Activity) {
        // The department list is requested on this first tap, so the pick waits until that request
        // has been sent.
        Clinic.tapSelect(form, R.id.crsv_departmentSelect)
        awaitMain { Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/findDepartmentList").isNotEmpty() }
        Clinic.pick()
        Clinic.tapSelect(form, R.id.crsv_doctorSelect)
        Clinic.pick()
        Clinic.tapSelect(form, R.id.crsv_reservationTimeSelect)
        Clinic.pick()
        submit(form)
    }

    /** Patient, department, doctor and day make a treatment booking for the clinic; it ends with "预约成功". */
    @Test
    fun treatmentBooking() {
        // "M_ID" is the clinic id the body must carry as "clinicId=C1".
        val form = Clinic.open(ClinicReservationZhenLiaoActivity::class.java, bundleOf("M_ID" to "C1"))
        choosePatient(form)
        pickDepartmentDoctorAndDayThenSubmit(form)
        // The form finishes itself after a successful booking; the toast and result code are read
        // only then.
        awaitMain { form.isFinishing }
        assertEquals("预约成功", latestToastText())
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val body = Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addRegistered").single()
        // Each fragment must appear in the single booking body.
        listOf("clinicId=C1", "patientId=m1", "sex=1", "departmentId=DP1", "doctorId=D1", "registCost=20", "phoneNumber=13800000000")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    /** Input checks: nothing chosen, doctor before department, a department without doctors. */
    @Test
    fun treatmentBookingChecks() {
        val form = Clinic.open(ClinicReservationZhenLiaoActivity::class.java, bundleOf("M_ID" to "C1"))
        // Checks come in order: with nothing chosen the name is asked for first.
        submit(form)
        assertEquals("请选择姓名", latestToastText())
        choosePatient(form)
        submit(form)
        assertEquals("请选择挂号科室", latestToastText())
        // Tapping the doctor row before a department gives the same department prompt.
        Clinic.tapSelect(form, R.id.crsv_doctorSelect)
        assertEquals("请选择挂号科室", latestToastText())
        Clinic.tapSelect(form, R.id.crsv_departmentSelect)
        awaitMain { Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/findDepartmentList").isNotEmpty() }
        // pick(1) chooses a department the test expects to have no doctors.
        Clinic.pick(1)
        Clinic.tapSelect(form, R.id.crsv_doctorSelect)
        assertEquals("该科室暂无医生", latestToastText())
        // None of the checks may send a booking.
        assertTrue(Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addRegistered").isEmpty())
    }

    /** Patient, project and day make a physiotherapy booking; the project is asked for on the first tap. */
    @Test
    fun physiotherapyBooking() {
        val form = Clinic.open(ClinicReservationLiLiaoActivity::class.java, bundleOf("M_ID" to "C1"))
        choosePatient(form)
        submit(form)
        assertEquals("请选择项目类型", latestToastText())
        // The project list is requested on the first tap, so the pick waits for it.
        Clinic.tapSelect(form, R.id.crsv_reservationProjectSelect)
        awaitMain { Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/findPhysiatryList").isNotEmpty() }
        Clinic.pick()
        submit(form)
        assertEquals("请选择预约时间", latestToastText())
        Clinic.tapSelect(form, R.id.crsv_reservationTimeSelect)
        Clinic.pick()
        submit(form)
        awaitMain { form.isFinishing }
        assertEquals("预约成功", latestToastText())
        val body = Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addPhysiotherapy").single()
        assertTrue(body, body.contains("physiotherapyId=P1") && body.contains("patientId=m1") && body.contains("clinicId=C1"))
    }

    /** Opens the health-check form the way the clinic's H5 appointment page does (toAppointment("tijian")). */
    private fun openHealthCheck(): Activity {
        val page = Clinic.open(ClinicAppointmentDetailActivity::class.java, bundleOf("M_ID" to "C1", "M_TYPE" to "tijian"))
        // The page's JavaScript interface is registered as "AndroidJs".
        val bridge = shadowOf(page.findViewById<WebView>(R.id.appointment_webView)).getJavascriptInterface("AndroidJs")
        // Calls toAppointment by reflection with "tijian", as the H5 page would.
        bridge.javaClass.getMethod("toAppointment", String::class.java).apply { isAccessible = true }.invoke(bridge, "tijian")
        val started = Clinic.awaitStarted(page)
        assertEquals(ClinicReservationTijianActivity::class.java.name, started.component!!.className)
        // The form is opened with the started intent's extras, so it gets what the page passed on.
        return Clinic.open(ClinicReservationTijianActivity::class.java, started.extras)
    }

    /** Patient, gender, birthday and day make a health-check booking for the clinic; it ends with "预约成功". */
    @Test
    fun healthCheckBooking() {
        val form = openHealthCheck()
        choosePatient(form)
        // Gender is chosen on the form itself, then birthday and day.
        Clinic.tap(form, R.id.ll_userGenderMale)
        Clinic.tapSelect(form, R.id.crsv_birthdaySelect)
        Clinic.pick()
        Clinic.tapSelect(form, R.id.crsv_reservationTimeSelect)
        Clinic.pick()
        submit(form)
        awaitMain { form.isFinishing }
        assertEquals("预约成功", latestToastText())
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The body is URL-decoded so "name=张三" can be matched.
        val body = URLDecoder.decode(Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addMedicalExamination").single(), "UTF-8")
        // "birthday=" and "registerDate=" only check that the keys are present.
        listOf("clinicId=C1", "name=张三", "patientId=m1", "sex=1", "birthday=", "registerDate=", "phoneNumber=13800000000")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    /** Input check: a patient without a gender is not booked. */
    @Test
    fun healthCheckBookingNeedsGender() {
        val form = openHealthCheck()
        choosePatient(form)
        // The gender row is never tapped, so the form asks for gender even though the patient has
        // one.
        submit(form)
        assertEquals("请选择性别", latestToastText())
        assertTrue(Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addMedicalExamination").isEmpty())
    }

    /** My reservations list the treatment booking; cancelling (confirmed) sends status 4 and shows "已取消", also when bound again. */
    @Test
    fun reservationsListAndCancel() {
        val screen = Clinic.open(ClinicServiceReservationActivity::class.java)
        // Clinic.later(1000) lets the list load before its texts are read.
        Clinic.later(1000)
        Clinic.awaitText(screen, "待服务")
        assertTrue(Clinic.texts(screen).containsAll(listOf("诊疗", "仁和社区诊所", "¥20")))
        Clinic.viewWithText(screen, "取消预约").performClick()
        // Cancelling needs the reminder dialog confirmed before anything is sent.
        Clinic.confirmRemind()
        Clinic.awaitText(screen, "已取消")
        // Rebinding the rows checks that a row bound again keeps the cancelled state.
        Clinic.rebindRows(screen)
        assertFalse(Clinic.texts(screen).contains("待服务"))
        val body = Clinic.sent("/life-mall-order/V1.0.0/api/order/updateStatus").single()
        // Cancelling is sent as type 4 for order R1.
        assertTrue(body, body.contains("orderId=R1") && body.contains("type=4"))
    }

    /** The reservations list answers one treatment order R2 in [status]. */
    private fun answerOrderR2(status: String) = stubserver.StubServer.answer("/life-mall-order/V1.0.0/api/order/queryList", null,
        """{"code":200,"data":{"current":1,"pages":1,"records":[{"orderId":"R2","orderStatus":"$status","orderDetails":[{"productorType":"0","doctorName":"李医生","productorPrice":"20","shopName":"仁和社区诊所"}]}]}}""")

    /** Confirming an order that awaits confirmation sends status 3, shows "已完成" and takes the confirm button away. */
    @Test
    fun reservationConfirm() {
        // Status "2" is an order awaiting confirmation, shown as "待确认".
        answerOrderR2("2")
        val screen = Clinic.open(ClinicServiceReservationActivity::class.java)
        Clinic.later(1000)
        Clinic.awaitText(screen, "待确认")
        Clinic.viewWithText(screen, "确认完成").performClick()
        Clinic.awaitText(screen, "已完成")
        Clinic.rebindRows(screen)
        assertFalse(Clinic.texts(screen).contains("确认完成"))
        val body = Clinic.sent("/life-mall-order/V1.0.0/api/order/updateStatus").single()
        // Confirming is sent as type 3 for order R2.
        assertTrue(body, body.contains("orderId=R2") && body.contains("type=3"))
    }

    /** A row that showed an order awaiting confirmation, shown again for it completed or cancelled after a reload, has no confirm button. */
    @Test
    fun reloadedCompletedOrCancelledOrderHasNoConfirm() {
        val screen = Clinic.open(ClinicServiceReservationActivity::class.java)
        // Two rounds, completed ("3") and cancelled ("4"), each on the same screen.
        for (status in listOf("3" to "已完成", "4" to "已取消")) {
            answerOrderR2("2")
            // Pausing and resuming the screen makes it ask for the list again, which the awaits
            // below rely on.
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
            Clinic.later(1000)
            // The row first shows the confirm button for status "2"; the reload then rebinds it
            // with the new status.
            Clinic.awaitText(screen, "确认完成")
            answerOrderR2(status.first)
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
            Clinic.later(1000)
            Clinic.awaitText(screen, status.second)
            assertFalse(Clinic.texts(screen).contains("确认完成"))
        }
    }

    /** The reservation detail shows patient, department, order number and pay type. */
    @Test
    fun reservationDetail() {
        // "OrderId" and "Type" are the extras the detail screen reads.
        val detail = Clinic.open(ClinicOrderInfomationActivity::class.java, bundleOf("OrderId" to "R1", "Type" to "0"))
        Clinic.awaitText(detail, "RN0001")
        val shown = Clinic.texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("待服务", "张三 男  33岁", "中医内科", "微信", "预约诊疗")))
        // The detail request must name order R1.
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/order/queryOrder").last().contains("orderId=R1"))
    }

    /** System messages lead to the order reminders; a reminder about a booking opens its detail. */
    @Test
    fun systemMessagesToOrderReminders() {
        val topics = Clinic.open(ClinicSystemMessageActivity::class.java)
        Clinic.awaitText(topics, "订单提醒")
        // Tapping the topic must start the order reminders screen.
        Clinic.tapRow(topics, "订单提醒")
        val remindIntent = Clinic.awaitStarted(topics)
        assertEquals(ClinicOrderRemindActivity::class.java.name, remindIntent.component!!.className)
        val reminders = Clinic.open(ClinicOrderRemindActivity::class.java, remindIntent.extras)
        Clinic.awaitText(reminders, "您已预约中医内科")
        Clinic.tapRow(reminders, "您已预约中医内科")
        val detail = Clinic.awaitStarted(reminders)
        assertEquals(ClinicOrderInfomationActivity::class.java.name, detail.component!!.className)
        // The reminder passes its order id under "OrderId", the same extra the detail screen is
        // opened with above.
        assertEquals("R1", detail.getStringExtra("OrderId"))
    }

    /** Input check: a patient without a name asks for the member's details and is not booked. */
    @Test
    fun treatmentBookingNeedsThePatientsName() {
        val form = Clinic.open(ClinicReservationZhenLiaoActivity::class.java, bundleOf("M_ID" to "C1"))
        // The same member as me but with no username.
        choosePatient(form, FamilyUserObj().apply { memberId = "m1"; relation = 0; gender = 1; birthday = 631152000000L })
        pickDepartmentDoctorAndDayThenSubmit(form)
        // A sleep rather than an await, because the check is that no request arrives in that time.
        Thread.sleep(500)
        assertTrue(Clinic.sent("/life-mall-reserve/V1.0.0/api/reservation/addRegistered").isEmpty())
    }

    /** An order whose detail list is empty still shows its state. */
    @Test
    fun reservationDetailWithoutDetails() {
        // The empty orderDetails list replaces the detail answer for this test only.
        stubserver.StubServer.answer("/life-mall-order/V1.0.0/api/order/queryOrder", null,
            """{"code":200,"data":{"orderId":"R1","orderNum":"RN0001","orderStatus":"1","orderDetails":[]}}""")
        val detail = Clinic.open(ClinicOrderInfomationActivity::class.java, bundleOf("OrderId" to "R1", "Type" to "0"))
        Clinic.awaitText(detail, "待服务")
    }
}
