/*
 * Drives the clinic consultation screens under Robolectric, each test opening one activity with
 * Clinic.open, acting on its views, then checking both the screen it starts and the request bodies
 * recorded by Clinic.sent. Clinic.start in setUp and Clinic.finish in tearDown bracket every test.
 * A test that needs a different server answer registers it with StubServer.answer before opening
 * the screen. Chained flows are checked one hop at a time: the intent a screen starts is asserted,
 * and the next screen is either opened separately with equivalent extras or given a result through
 * receiveResult.
 */
package tech.galvirix.clinic

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.UBaseApplication
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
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
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.clinic.bean.response.OrderDetailParseObj
import tech.galvirix.clinic.ui.activity.ClinicDoctorOnLineListActivity
import tech.galvirix.clinic.ui.activity.ClinicDoctorPreInfomationActivoty
import tech.galvirix.clinic.ui.activity.ClinicFamilyUserSelectActivity
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordActivity
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity
import tech.galvirix.clinic.ui.activity.ClinicMyPhysicianActivity
import tech.galvirix.clinic.ui.activity.ClinicMyPhysicianInfoActivity
import tech.galvirix.clinic.ui.activity.ClinicPreInquiryActivity
import tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity
import tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity
import tech.galvirix.clinic.ui.view.ClinicChatLayout

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ClinicConsultTest {

    /**
     * Path of the order-creating request, shared by every test that checks whether an order was
     * placed or that none was.
     */
    private val addOrder = "/life-mall-order/V1.0.0/api/remote/diagnosos/addOrder"

    @Before
    fun setUp() = Clinic.start()

    @After
    fun tearDown() = Clinic.finish()

    /**
     * Walks a form through the member picker. The tap must start ClinicFamilyUserSelectActivity,
     * and its reply is then delivered by hand as RESULT_OK with curPatientId m1 and name 张三,
     * because Robolectric does not run the started picker. Tests that need a patient call this
     * before tapping start.
     */
    private fun choosePatientFor(form: Activity) {
        Clinic.tap(form, R.id.tv_select_name)
        val picker = Clinic.awaitStarted(form)
        assertEquals(ClinicFamilyUserSelectActivity::class.java.name, picker.component!!.className)
        // receiveResult routes the intent to the form's onActivityResult for the request the
        // picker was started with.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("curPatientId", "m1").putExtra("name", "张三"))
        Clinic.idle()
    }

    /** Patient and description make a text consultation; the new order's details are asked for and opened. */
    @Test
    fun textConsultationOpensTheOrder() {
        // The extras M_ID, serviceType and prodectId are expected back in the addOrder body as
        // doctorId D1, serviceType 1 and productId PR1.
        val form = Clinic.open(ClinicPreInquiryActivity::class.java, bundleOf("M_ID" to "D1", "serviceType" to "1", "prodectId" to "PR1"))
        choosePatientFor(form)
        form.findViewById<EditText>(R.id.et_description).setText("胃痛三天")
        Clinic.tap(form, R.id.tv_start_inquiry)
        // The new order's id O1 must come back from addOrder: the detail receives it as OrderId,
        // and the orderDetails query below carries orderId=O1.
        val detail = Clinic.awaitStarted(form)
        assertEquals(ClinicMyPhysicianInfoActivity::class.java.name, detail.component!!.className)
        assertEquals("O1", detail.getStringExtra("OrderId"))
        // The form is expected to finish once the detail has been started.
        assertTrue(form.isFinishing)
        // single() also fails if the tap placed the order twice.
        val body = Clinic.sent(addOrder).single()
        // The body is JSON, so each field is matched together with its quotes. The message
        // argument prints the whole body when a field is missing.
        listOf("\"patientId\":\"m1\"", "\"doctorId\":\"D1\"", "\"productId\":\"PR1\"", "\"serviceType\":\"1\"", "\"illnessDesc\":\"胃痛三天\"")
            .forEach { assertTrue(body, body.contains(it)) }
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/order/inquiry/orderDetails").single().contains("orderId=O1"))
    }

    /** Checks: no patient opens the member dialog, no description or no patient for records is refused; nothing is ordered. */
    @Test
    fun textConsultationChecks() {
        // Only M_ID is passed, with no patient and no description, so each check can be hit in
        // turn.
        val form = Clinic.open(ClinicPreInquiryActivity::class.java, bundleOf("M_ID" to "D1"))
        // Asking for past records before a patient is picked is refused with a toast.
        Clinic.tap(form, R.id.tv_get_medical_record)
        assertEquals("请先选择为谁咨询", latestToastText())
        // Starting without a patient opens a dialog instead of a toast. It is dismissed so the
        // picker step can run.
        Clinic.tap(form, R.id.tv_start_inquiry)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        choosePatientFor(form)
        // With a patient but an empty description, the next check refuses.
        Clinic.tap(form, R.id.tv_start_inquiry)
        assertEquals("请描述病情", latestToastText())
        // None of the refusals may reach the server.
        assertTrue(Clinic.sent(addOrder).isEmpty())
    }

    /** The video consultation form starts with the signed-in user; its order opens the call with the doctor, order and a room. */
    @Test
    fun videoConsultationOpensTheCall() {
        // Storage, camera and microphone permissions are granted up front, so starting the video
        // order does not stop at a runtime permission request.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        // doctorClinic 1 with prodectId PR2 opens the video form. The patient is not picked here
        // but preset, so tv_name already reads 张三.
        val form = Clinic.open(ClinicDoctorPreInfomationActivoty::class.java, bundleOf("M_ID" to "D1", "prodectId" to "PR2", "doctorClinic" to "1"))
        assertEquals("张三", form.findViewById<TextView>(R.id.tv_name).text.toString())
        // Even with the patient preset, an empty description is refused before any order is
        // placed.
        Clinic.tap(form, R.id.tv_start_inquiry)
        assertEquals("请描述病情", latestToastText())
        form.findViewById<EditText>(R.id.et_description).setText("头晕")
        Clinic.tap(form, R.id.tv_start_inquiry)
        // The call screen gets the doctor as M_ID, the order id O1 as M_ID_STANDBY_1 and a
        // positive M_ID_STANDBY, which the header calls the room.
        val call = Clinic.awaitStarted(form)
        assertEquals(ClinicVideoCallActivity::class.java.name, call.component!!.className)
        assertEquals("D1", call.getStringExtra("M_ID"))
        assertEquals("O1", call.getStringExtra("M_ID_STANDBY_1"))
        assertTrue(call.getIntExtra("M_ID_STANDBY", 0) > 0)
        val body = Clinic.sent(addOrder).single()
        // The video form still sends serviceType 1, and the preset member m1 as patientId.
        assertTrue(body, body.contains("\"serviceType\":\"1\"") && body.contains("\"productId\":\"PR2\"") && body.contains("\"patientId\":\"m1\""))
    }

    /** An outgoing call rings the doctor over IM, warns after 30 s and gives up after 62 s with a cancel to the doctor. */
    @Test
    fun unansweredCallGivesUp() {
        // Puts D1 into IM so that the custom messages the call sends can be read on the doctor's
        // side, from u1.
        val doctor = Clinic.imWithDoctor("D1")
        // Opened directly as the caller, with room 4321 and order O1, without going through the
        // video form.
        val call = Clinic.open(ClinicVideoCallActivity::class.java, bundleOf("M_ID" to "D1", "M_ID_STANDBY" to 4321, "M_ID_STANDBY_1" to "O1"))
        assertTrue(Clinic.texts(call).contains("正在等待对方接受邀请…"))
        // The first custom message to the doctor is the ring invitation.
        awaitMain { Clinic.customMessagesOn(doctor, "u1").size == 1 }
        // 32 s is past the 30 s warning but short of the 62 s limit, so only the warning toast has
        // shown.
        Clinic.later(32_000)
        assertEquals("对方可能不在电脑或手机旁，建议稍后重新拨打", latestToastText())
        // Another 31 s makes 63 s in all, past 62 s, so the call gives up and finishes.
        Clinic.later(31_000)
        assertEquals("对方无应答", latestToastText())
        assertTrue(call.isFinishing)
        // A second custom message, the cancel, must follow the give-up.
        awaitMain { Clinic.customMessagesOn(doctor, "u1").size == 2 }
    }

    /** The consultation chat is titled with the order's doctor; input is locked for a finished order and opens with the timer once one is in progress. */
    @Test
    fun chatFollowsTheOrderState() {
        Clinic.imWithDoctor("D1")
        // chatName 李医生 is passed in, yet the title is expected to show 王明, taken from the
        // orderDetails answer.
        val info = ChatInfo().apply { type = 1; id = "D1"; chatName = "李医生" }
        // The cast is needed because getOrderState and onSuccess are called on the activity
        // itself.
        val chat = Clinic.open(ClinicChatActivity::class.java, bundleOf("M_OBJ" to info, "M_CLINIC_ORDERID" to "O1", "M_CLINIC_IS_IMPLEMENT" to true)) as ClinicChatActivity
        awaitMain { Clinic.sent("/life-mall-order/V1.0.0/api/order/inquiry/orderDetails").isNotEmpty() }
        val layout = chat.findViewById<ClinicChatLayout>(R.id.cl_chat)
        Clinic.awaitText(chat, "王明")
        // The stubbed orderDetails answer puts the order in state 3, the finished case of the
        // header, which leaves the input disabled.
        awaitMain { chat.getOrderState() == 3 }
        assertFalse(layout.inputLayout.inputText.isEnabled)
        // A detail answer is fed straight into onSuccess, moving the same order to status 5 with a
        // countdown of 3600.
        val json = """{"code":200,"data":{"orderId":"O1","orderStatus":"5","chatCountDown":3600,"doctorName":"李医生"}}"""
        chat.onSuccess(json, Gson().fromJson(json, OrderDetailParseObj::class.java))
        // A countdown of 3600 is expected to show as 00:59: plus seconds once it ticks, which also
        // proves the timer started.
        awaitMain { layout.titleBar.middleTime.text.toString().startsWith("00:59:") }
        assertTrue(layout.inputLayout.inputText.isEnabled)
        // first() is used because the chat may ask for the details more than once.
        assertTrue(Clinic.sent("/life-mall-order/V1.0.0/api/order/inquiry/orderDetails").first().contains("orderId=O1"))
        chat.finish()
    }

    /** My consultations list the orders by state; a confirmed cancel sends state 4 and the row shows "已取消", also when bound again; a row opens its detail. */
    @Test
    fun myConsultationsCancelAndOpen() {
        // The row in 待接诊 is the one whose 取消订单 sends order O1, as the updateStatus body below
        // shows.
        val list = Clinic.open(ClinicMyPhysicianActivity::class.java)
        Clinic.awaitText(list, "待接诊")
        assertTrue(Clinic.texts(list).containsAll(listOf("李医生", "王医生", "已完成", "胃痛三天")))
        Clinic.tapText(list, "取消订单")
        Clinic.confirmRemind()
        Clinic.awaitText(list, "已取消")
        // Rebinding the rows checks that the new state is kept in the row's data and not only
        // drawn on its view.
        Clinic.rebindRows(list)
        assertFalse(Clinic.texts(list).contains("待接诊"))
        // updateStatus is sent as form fields, unlike addOrder's JSON, hence orderId=O1 and
        // orderStatus=4 rather than quoted keys.
        val body = Clinic.sent("/life-mall-order/V1.0.0/api/order/inquiry/updateStatus").single()
        assertTrue(body, body.contains("orderId=O1") && body.contains("orderStatus=4"))
        // The other row belongs to order O0, whose detail opens on tap.
        Clinic.tapRow(list, "王医生")
        val detail = Clinic.awaitStarted(list)
        assertEquals(ClinicMyPhysicianInfoActivity::class.java.name, detail.component!!.className)
        assertEquals("O0", detail.getStringExtra("OrderId"))
    }

    /** A cancel the server refuses in its answer (session expired) is reported and the row keeps its state. */
    @Test
    fun myConsultationsRefusedCancel() {
        // Registered before the list opens. Code 300 with a message is a refusal inside a normal
        // answer, not an HTTP error.
        stubserver.StubServer.answer("/life-mall-order/V1.0.0/api/order/inquiry/updateStatus", null, """{"code":300,"message":"登录过期"}""")
        val list = Clinic.open(ClinicMyPhysicianActivity::class.java)
        Clinic.awaitText(list, "待接诊")
        Clinic.tapText(list, "取消订单")
        Clinic.confirmRemind()
        // The toast is the generic failure text, not the server's message.
        awaitMain { latestToastText() == "操作失败，请重试" }
        // The row must keep its state, so no 已取消 appears.
        assertFalse(Clinic.texts(list).contains("已取消"))
    }

    /** The consultation detail shows doctor, patient and order; a finished one offers its diagnosis, which opens the chat of that order. */
    @Test
    fun consultationDetailOpensDiagnosis() {
        // Opened with order o-1 alone. The order number NO20231115001 serves as the marker that
        // the detail answer has been shown.
        val detail = Clinic.open(ClinicMyPhysicianInfoActivity::class.java, bundleOf("OrderId" to "o-1"))
        Clinic.awaitText(detail, "NO20231115001")
        // The list is printed on failure. 李明 男 30岁 joins name, gender and age in one text, and the
        // price is shown with one decimal as ¥50.0.
        assertTrue(Clinic.texts(detail).toString(), Clinic.texts(detail).containsAll(listOf("已完成", "王明", "李明 男 30岁", "头痛", "微信", "¥50.0")))
        // On a finished order tv_buttonContext offers the diagnosis, which opens the chat.
        Clinic.tap(detail, R.id.tv_buttonContext)
        val chat = Clinic.awaitStarted(detail)
        assertEquals(ClinicChatActivity::class.java.name, chat.component!!.className)
        // The chat is keyed by the doctor's id d-1 in the ChatInfo passed as M_OBJ.
        assertEquals("d-1", (chat.getSerializableExtra("M_OBJ") as ChatInfo).id)
    }

    /** The tapped order-timeout notification reaches the consultation detail through the clinic's receiver. */
    @Test
    fun timeoutNotificationOpensConsultationDetail() {
        val app = UBaseApplication.getApplication()
        // Sent with the application's sendBroadcast, not LocalBroadcastManager, so the receiver it
        // reaches is registered globally.
        app.sendBroadcast(Intent("BROADCAST_OUT_TIME_RE_ORDER").putExtra("M_CLINIC_ORDERID", "O1"))
        Clinic.idle()
        // nextStartedActivity is read from the application, because the receiver starts the detail
        // outside any activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ClinicMyPhysicianInfoActivity::class.java.name, started.component!!.className)
        assertEquals("O1", started.getStringExtra("OrderId"))
    }

    /** An online doctor must be chosen before 确定; re-assigning tells the lists the new order and sends the intake to the new doctor. */
    @Test
    fun reassignToAnotherOnlineDoctor() {
        val doctor = Clinic.imWithDoctor("D2")
        // Collects every intent sent on the local action. It is registered before the list opens,
        // so no broadcast is missed.
        val told = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { told.add(intent) }
        }, IntentFilter("BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"))
        // Only the order O1 to re-assign is passed.
        val list = Clinic.open(ClinicDoctorOnLineListActivity::class.java, bundleOf("M_CLINIC_ORDERID" to "O1"))
        Clinic.awaitText(list, "王医生")
        // 确定 stays disabled until a doctor row is chosen.
        assertFalse(list.findViewById<View>(R.id.tv_determine).isEnabled)
        Clinic.tapRow(list, "王医生")
        assertTrue(list.findViewById<View>(R.id.tv_determine).isEnabled)
        Clinic.tap(list, R.id.tv_determine)
        awaitMain { list.isFinishing }
        // single() requires exactly one update broadcast, and it must carry the new order O2
        // rather than O1.
        assertEquals("O2", told.single().getStringExtra("M_CLINIC_ORDERID"))
        val body = Clinic.sent("/life-mall-order/V1.0.0/api/remote/diagnosos/reDesignate").single()
        // reDesignate takes the old order O1 and the new doctor D2 as JSON.
        assertTrue(body, body.contains("\"orderId\":\"O1\"") && body.contains("\"doctorId\":\"D2\""))
        // The intake reaches D2 over IM as a custom message containing user_info_msg.
        awaitMain { Clinic.customMessagesOn(doctor, "u1").any { it.contains("user_info_msg") } }
    }

    /** The patient's past illness is handed back to the consultation form. */
    @Test
    fun pastIllnessIsUsed() {
        // curPatientId selects whose illnesses are asked for; m1 must appear in the
        // queryIllnessList request.
        val records = Clinic.open(ClinicMedicalRecordActivity::class.java, bundleOf("curPatientId" to "m1"))
        Clinic.awaitText(records, "胃痛三天")
        assertTrue(Clinic.texts(records).containsAll(listOf("病情", "咨询小结")))
        // 使用 finishes the list at once, handing the record back as its result.
        Clinic.tapText(records, "使用")
        assertTrue(records.isFinishing)
        val result = shadowOf(records).resultIntent
        // The result carries the record's text as description and its id I1 as illnessId.
        assertEquals("胃痛三天", result.getStringExtra("description"))
        assertEquals("I1", result.getStringExtra("illnessId"))
        assertTrue(Clinic.sent("/life-mall-visit/V1.0.0/api/inquiry/queryIllnessList").single().contains("m1"))
    }

    /** A consultation summary shows doctor, patient, diagnosis and advice. */
    @Test
    fun consultationSummary() {
        // id MH1 is sent as medicalHistoryId. The heading joins the patient's name with 的咨询小结.
        val summary = Clinic.open(ClinicMedicalRecordDetailActivity::class.java, bundleOf("id" to "MH1"))
        Clinic.awaitText(summary, "张三的咨询小结")
        assertTrue(Clinic.texts(summary).containsAll(listOf("李医生", "主任医师", "胃痛三天", "慢性胃炎", "清淡饮食，按时服药")))
        assertTrue(Clinic.sent("/life-mall-visit/V1.0.0/api/inquiry/queryMedicalHistoryDetail").single().contains("medicalHistoryId=MH1"))
    }

    /** A tap on the first-visit answer already chosen (否) keeps it for the order. */
    @Test
    fun videoConsultationKeepsTheChosenFirstVisitAnswer() {
        val form = Clinic.open(ClinicDoctorPreInfomationActivoty::class.java, bundleOf("M_ID" to "D1", "prodectId" to "PR2", "doctorClinic" to "1"))
        // Per the header, 否 is already selected, so this tap hits the chosen option and must leave
        // it selected.
        Clinic.tap(form, R.id.iv_no)
        form.findViewById<EditText>(R.id.et_description).setText("头晕")
        Clinic.tap(form, R.id.tv_start_inquiry)
        awaitMain { Clinic.sent(addOrder).isNotEmpty() }
        // 否 is sent as firstQuery with the string "1".
        assertTrue(Clinic.sent(addOrder).single().contains("\"firstQuery\":\"1\""))
    }

    /** A tap on the first-visit answer already chosen (是) keeps it for the order. */
    @Test
    fun textConsultationKeepsTheChosenFirstVisitAnswer() {
        val form = Clinic.open(ClinicPreInquiryActivity::class.java, bundleOf("M_ID" to "D1", "serviceType" to "1", "prodectId" to "PR1"))
        choosePatientFor(form)
        form.findViewById<EditText>(R.id.et_description).setText("胃痛三天")
        // 是 is sent as firstQuery "0", as the check below expects.
        Clinic.tap(form, R.id.iv_yes)
        Clinic.tap(form, R.id.tv_start_inquiry)
        // Waiting for the next screen ensures the order was placed before its body is read.
        Clinic.awaitStarted(form)
        assertTrue(Clinic.sent(addOrder).single().contains("\"firstQuery\":\"0\""))
    }

    /** An online-doctor answer without records shows "暂无医生". */
    @Test
    fun onlineDoctorsWithoutRecords() {
        // data null, rather than an empty list, must still lead to the empty state.
        stubserver.StubServer.answer("/life-mall-shops/V1.0.0/api/doctor/onlineDoctors", null, """{"code":200,"data":null}""")
        val list = Clinic.open(ClinicDoctorOnLineListActivity::class.java, bundleOf("M_CLINIC_ORDERID" to "O1"))
        Clinic.awaitText(list, "暂无医生")
    }

    /** Once a countdown has ended, a newer order in progress starts the countdown again. */
    @Test
    fun chatCountdownStartsAgainForANewerOrder() {
        Clinic.imWithDoctor("D1")
        val info = ChatInfo().apply { type = 1; id = "D1"; chatName = "李医生" }
        val chat = Clinic.open(ClinicChatActivity::class.java, bundleOf("M_OBJ" to info, "M_CLINIC_ORDERID" to "O1", "M_CLINIC_IS_IMPLEMENT" to true)) as ClinicChatActivity
        awaitMain { chat.getOrderState() == 3 }
        val layout = chat.findViewById<ClinicChatLayout>(R.id.cl_chat)
        // Feeds an in-progress status 5 answer for O1 with the given countdown straight into
        // onSuccess.
        fun inProgress(countDown: Int) {
            val json = """{"code":200,"data":{"orderId":"O1","orderStatus":"5","chatCountDown":$countDown,"doctorName":"李医生"}}"""
            chat.onSuccess(json, Gson().fromJson(json, OrderDetailParseObj::class.java))
        }
        // A countdown of 1 runs out almost at once, which locks the input again.
        inProgress(1)
        awaitMain { !layout.inputLayout.inputText.isEnabled }
        // The same order then arrives with 3600 left. A timer that has ended must start anew
        // rather than stay finished.
        inProgress(3600)
        awaitMain { layout.titleBar.middleTime.text.toString().startsWith("00:59:") }
        assertTrue(layout.inputLayout.inputText.isEnabled)
        chat.finish()
    }
}
