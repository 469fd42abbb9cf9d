/*
 * Robolectric tests of the screens reached after a prediction: the prediction details, the disease
 * introduction, recommended medicines, nearby pharmacies, the inquiry record list and its detail,
 * and the nearby clinic card. Each test starts from the empty request log and signed-in user that
 * Ai.start sets up, and opens its screen through Ai.open. It then drives the screen by visible
 * text or view id. It checks what is shown, which activity was started with which extras, and the
 * URL-decoded request bodies read back through bodies. tearDown clears the location properties
 * before Ai.finish lets pending answers land and forgets the screens.
 */
package tech.galvirix.aiinquiry

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.ListView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.aiinquiry.bean.AiInquiryResultObj
import tech.galvirix.aiinquiry.bean.AiInquiryRecordObj
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj
import tech.galvirix.aiinquiry.ui.activity.AiInquiryAdviceListActivity
import tech.galvirix.aiinquiry.ui.activity.AiInquiryRecordActivity
import tech.galvirix.aiinquiry.ui.activity.DiagnosisInfoActivity
import tech.galvirix.aiinquiry.ui.activity.DiseaseIntroductionActivity
import tech.galvirix.aiinquiry.ui.activity.DiseasePredictActivity
import tech.galvirix.aiinquiry.ui.view.NearbyClinicView
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.bean.MNearClinicObj
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView

/**
 * The screens run inside UBaseApplication, whose getApplication supplies the context for every
 * Intent built here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class AdviceAndRecordsTest {

    /**
     * The request log is emptied before each test, so single() on bodies counts only this test's
     * requests.
     */
    @Before
    fun setUp() = Ai.start()

    @After
    fun tearDown() {
        // nearbyPharmacies sets these coordinates, and clearing them leaves later tests unlocated,
        // which the first half of that test expects.
        listOf("amap.location.latitude", "amap.location.longitude").forEach { System.clearProperty(it) }
        Ai.finish()
    }

    /**
     * Builds the advice screen's intent. M_TAG picks the tab: 0 for medicines and 1 for
     * pharmacies, as recommendedMedicines and nearbyPharmacies show. M_OBJS carries one disease,
     * D001.
     */
    private fun adviceFor(tag: Int) = Intent(UBaseApplication.getApplication(), AiInquiryAdviceListActivity::class.java)
        .putExtra("M_TAG", tag).putParcelableArrayListExtra("M_OBJS", arrayListOf(DiseaseForAdviceObj("D001", "急性上呼吸道感染")))

    /** The first result heads the details (department, description); another candidate opens its introduction. */
    @Test
    fun predictionDetails() {
        // Gson maps the JSON fields onto AiInquiryResultObj, and the second entry has no
        // departments field. The test expects probability 625 to show as "62.5%" and 250 as "25%":
        // a tenth of the value, with no decimals when it is whole.
        val results = Gson().fromJson(
            """[{"disease_id":"D001","disease_name":"急性上呼吸道感染","probability":625,"disease_info":"鼻咽部急性炎症","departments":"呼吸内科"},
                {"disease_id":"D002","disease_name":"急性咽炎","probability":250,"disease_info":"咽部炎症"}]""",
            Array<AiInquiryResultObj>::class.java).toCollection(ArrayList())
        // The candidates go in as a parcelable list under M_OBJS, the same extra
        // dialogueEndsInPrediction finds when the result row is tapped.
        val intent = Intent(UBaseApplication.getApplication(), DiseasePredictActivity::class.java).putParcelableArrayListExtra("M_OBJS", results)
        val screen = Ai.open(DiseasePredictActivity::class.java, intent)
        // Runs the looper so the lists lay out their rows, because getChildAt returns only rows
        // that exist.
        settle()
        // On failure the message lists every visible text. The department line holds a full-width
        // space as well as a plain one and must match exactly.
        assertTrue(Ai.texts(screen).toString(), Ai.texts(screen).containsAll(
            listOf("疾病预测结果", "急性上呼吸道感染", "62.5%", "建议科室:　 呼吸内科", "鼻咽部急性炎症", "急性咽炎", "25%")))
        // lv_predict holds only the candidates after the first, so row 0 is D002. performItemClick
        // calls the item listener as a tap would.
        val others = screen.findViewById<ListView>(R.id.lv_predict)
        others.performItemClick(others.getChildAt(0), 0, 0)
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(DiseaseIntroductionActivity::class.java.name, opened.component!!.className)
        assertEquals("D002", opened.getStringExtra("M_ID"))
    }

    /** The introduction page of the disease; 去买药 opens its recommended medicines. */
    @Test
    fun diseaseIntroduction() {
        val intent = Intent(UBaseApplication.getApplication(), DiseaseIntroductionActivity::class.java)
            .putExtra("M_ID", "D001").putExtra("M_DES", "急性上呼吸道感染")
        val screen = Ai.open(DiseaseIntroductionActivity::class.java, intent)
        // The introduction is a web page. The shadow records the WebView's last loaded URL, which
        // is the biconlife.server property plus a hash route carrying the disease id.
        val page = shadowOf(screen.findViewById<android.webkit.WebView>(R.id.wb_introduction)).lastLoadedUrl
        assertEquals(System.getProperty("biconlife.server") + "/#/diseaseIntroduce?disease_id=D001", page)
        // Ai.click finds the text, taps it or its first parent with a listener, then idles the
        // looper.
        Ai.click(screen, "去买药")
        val advice = shadowOf(screen).nextStartedActivity
        assertEquals(AiInquiryAdviceListActivity::class.java.name, advice.component!!.className)
        // Tag 0 is the medicines tab, the same one recommendedMedicines opens.
        assertEquals(0, advice.getIntExtra("M_TAG", -1))
        assertEquals("D001", advice.getParcelableArrayListExtra<DiseaseForAdviceObj>("M_OBJS")!!.single().disease_id)
    }

    /** A fresh inquiry code, then the medicines for the disease. */
    @Test
    fun recommendedMedicines() {
        val screen = Ai.open(AiInquiryAdviceListActivity::class.java, adviceFor(0))
        // Waits on the main looper until a medicine from the answer is on screen.
        Ai.awaitText(screen, "复方氨酚烷胺片")
        assertTrue(Ai.texts(screen).containsAll(listOf("药品", "药店", "急性上呼吸道感染 推荐药品", "连花清瘟胶囊")))
        // single() also proves the query went out once. Its body must carry QA007, the inquiry
        // code the backend handed out, and D001.
        val body = bodies("/InteractiveKafka/static/query").single()
        assertTrue(body, body.contains("QA007") && body.contains("QA-20240302-0001") && body.contains("D001"))
    }

    /** Located, the nearby pharmacies page by page; without a location nothing is asked. */
    @Test
    fun nearbyPharmacies() {
        // First pass: no permission and no coordinates, so no pharmacy request may be sent.
        Ai.open(AiInquiryAdviceListActivity::class.java, adviceFor(1))
        settle()
        assertTrue(Ai.sent("/queryDistanceShops").isEmpty())

        // Grants both location permissions, so the second screen finds them granted.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("amap.location.latitude", "34.2611")
        System.setProperty("amap.location.longitude", "108.9426")
        // A new screen is opened, because the first one has already passed the point where it
        // would ask.
        val screen = Ai.open(AiInquiryAdviceListActivity::class.java, adviceFor(1))
        Ai.awaitText(screen, "钟楼大药房")
        // The rating, the address followed by the distance, and a second shop must all show.
        assertTrue(Ai.texts(screen).containsAll(listOf("4.5分", "西安市碑林区东大街1号 0.8km", "仁和堂药店")))
        val body = bodies("/queryDistanceShops").single()
        // The first page is requested with both coordinates, which confirms the properties above
        // reach the request.
        assertTrue(body, body.contains("longitude=108.9426") && body.contains("latitude=34.2611") && body.contains("pageNo=1"))
    }

    /** The record list, its first row tapped. */
    private fun openFirstRecord(): Pair<AiInquiryRecordActivity, Intent> {
        // Waits for a name from the answer, then settles so the list's rows exist before one is
        // tapped.
        val list = Ai.open(AiInquiryRecordActivity::class.java)
        Ai.awaitText(list, "王芳")
        settle()
        val rows = list.findViewById<PullToRefreshListView>(R.id.v_aiInquiryRecordList).refreshableView
        // Position 1 opens record R1, as inquiryRecords checks.
        rows.performItemClick(rows.getChildAt(1), 1, 1)
        // The detail is started for a result, which is how a deletion reaches back to the list.
        return list to shadowOf(list).nextStartedActivityForResult.intent
    }

    /** Records grouped by date; a row opens its detail, a deleted one leaves the list; 查看药品 opens the advice. */
    @Test
    fun inquiryRecords() {
        val (list, detail) = openFirstRecord()
        val shown = Ai.texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("咨询记录", "李明", "男 35岁", "王芳", "女 30岁", "急性上呼吸道感染", "紧张性头痛", "2024-02-27")))
        // The shared date appears once, as a group heading over both records, which shows rows are
        // grouped by date.
        assertEquals(1, shown.count { it == "2024-03-02" })
        assertEquals(DiagnosisInfoActivity::class.java.name, detail.component!!.className)
        assertEquals("R1", (detail.getSerializableExtra("M_OBJ") as AiInquiryRecordObj).id)

        // 查看药品 on the record opens the advice screen for that record's disease.
        Ai.click(list, "查看药品")
        val advice = shadowOf(list).nextStartedActivity
        assertEquals("D001", advice.getParcelableArrayListExtra<DiseaseForAdviceObj>("M_OBJS")!!.single().disease_id)

        // Feeds back the detail's result with M_ID R1. The list then drops that record, so its
        // disease text no longer shows.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, Intent().putExtra("M_ID", "R1"))
        settle()
        assertFalse(Ai.texts(list).contains("急性上呼吸道感染"))
    }

    /** The record's person, symptoms (more on 展开) and diseases; 删除 sends its id and returns it. */
    @Test
    fun recordDetailAndDelete() {
        // The detail gets the very intent the list sent, so its M_OBJ is record R1.
        val screen = Ai.open(DiagnosisInfoActivity::class.java, openFirstRecord().second)
        assertTrue(Ai.texts(screen).toString(), Ai.texts(screen).containsAll(listOf("咨询详情", "李明", "男", "35岁", "咳嗽", "急性上呼吸道感染", "62.5%", "急性咽炎", "25%")))
        // The symptom with its answered question stays hidden until 展开 expands the symptoms.
        assertFalse(Ai.texts(screen).contains("咳嗽 (咳嗽持续多久了：3天以内)"))
        Ai.click(screen, "展开")
        assertTrue(Ai.texts(screen).toString(), Ai.texts(screen).containsAll(listOf("收起", "咳嗽 (咳嗽持续多久了：3天以内)", "咽痛")))

        // 删除 sends the delete request and waits until the screen finishes. Its result then carries
        // RESULT_OK and the id, which the list uses as in inquiryRecords.
        Ai.click(screen, "删除")
        awaitMain { screen.isFinishing }
        // Only the part before the first & is compared, so other fields may follow the ids.
        assertEquals("ids=R1", bodies("/InterrogationRecord/deleteByIds").single().substringBefore('&'))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("R1", shadowOf(screen).resultIntent.getStringExtra("M_ID"))
    }

    /** The nearby clinic card: signed out, a card leads to sign-in; the placeholder and an unlocated "more" offer location settings. */
    @Test
    fun nearbyClinicCard() {
        // A bare Activity hosts the card, so the card is tested outside any app screen.
        val host = Ai.open(Activity::class.java)
        val card = NearbyClinicView(host)
        host.setContentView(card)
        val clinic = MNearClinicObj().apply { shopId = "C1"; shopName = "钟楼社区诊所"; value = "1.2"; unit = "km" }
        // With one clinic the card turns visible and shows the value and unit joined, as "1.2km".
        card.initViewData(listOf(clinic))
        assertEquals(View.VISIBLE, card.visibility)
        assertTrue(Ai.texts(card).containsAll(listOf("附近医疗服务", "钟楼社区诊所", "1.2km")))

        // Signing out after the card is built still sends the tap to the login screen, so the user
        // state is read when tapped.
        Ai.start(signedIn = false)
        Ai.click(card, "钟楼社区诊所")
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", shadowOf(host).nextStartedActivity.component!!.className)

        Ai.start()
        // A clinic named 定位功能 is the placeholder, and it switches the card's title to 推荐医疗服务.
        card.initViewData(listOf(MNearClinicObj().apply { shopName = "定位功能" }))
        assertTrue(Ai.texts(card).contains("推荐医疗服务"))
        (card.findViewById<View>(R.id.ll_nearbyClinicRootView) as android.view.ViewGroup).getChildAt(0).performClick()
        Ai.idle()
        assertTrue(Ai.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("确认打开定位服务？"))
        // In this dialog tv_rightBtn confirms, which starts the system location settings screen.
        ShadowDialog.getLatestDialog().findViewById<View>(tech.galvirix.botulib.R.id.tv_rightBtn).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).nextStartedActivity.action)

        // With coordinates 0,0 the card counts as unlocated, so 更多 shows the same location
        // question.
        card.initLocation(0.0, 0.0)
        Ai.click(card, "更多")
        assertTrue(Ai.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("确认打开定位服务？"))
    }
}
