/*
 * Drives the consultation and prescription screens: order lists and an order's detail, a doctor's
 * rating and its deletion, the prescription lists with their paging, and the activity zone.
 * Several tests read a JSON file from StubServer.DEFAULT_DATA_DIR, edit its text and register it
 * with StubServer.answer for the same path, to shape a list or an amount before the screen is
 * started. Lists are PullToRefreshListViews whose adapter count includes header views, so every
 * row position is offset by headerViewsCount. MineTesting provides setUp, tearDown, screen start
 * and the log of sent requests.
 */
package tech.galvirix.mine

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.net.inter.UNetInter
import java.net.URLDecoder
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
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.mine.bean.response.DoctorEvaluateCommitParseObj
import tech.galvirix.mine.ui.activity.DoctorEvaluate
import tech.galvirix.mine.ui.activity.EvaluateDetail
import tech.galvirix.mine.ui.activity.InterrogationOrderActivity
import tech.galvirix.mine.ui.activity.MineActivityZoneActivity
import tech.galvirix.mine.ui.activity.PrescriptionDetailActivity
import tech.galvirix.mine.ui.activity.PrescriptionManageActivity
import tech.galvirix.mine.ui.activity.VideoInterrogationActivity
import tech.galvirix.mine.ui.fragment.PrescriptionFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class MineConsultationTest {

    @Before
    fun setUp() = MineTesting.setUp()

    @After
    fun tearDown() = MineTesting.tearDown()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun firstRow(activity: Activity, listId: Int): View {
        // The adapter counts header views too, so this waits for exactly one data row, which sits
        // at position headerViewsCount.
        val list = activity.findViewById<PullToRefreshListView>(listId).refreshableView as ListView
        awaitMain { list.adapter?.count == list.headerViewsCount + 1 }
        return list.adapter.getView(list.headerViewsCount, null, list)
    }

    /** The video-consultation orders are listed by tab; a row opens the order. */
    @Test
    fun consultationOrdersAreListed() {
        // Started with null extras, so the screen runs on its defaults.
        val activity = MineTesting.start(VideoInterrogationActivity::class.java, null)
        assertTrue(MineTesting.texts(activity.findViewById(R.id.mi_videoInterrogation)).containsAll(listOf("快速咨询", "指定医生咨询")))
        val row = firstRow(activity, R.id.plistView_interrogation)
        assertEquals("王明", row.findViewById<TextView>(R.id.tv_doctorName).text)
        assertEquals("已完成", row.findViewById<TextView>(R.id.tv_interrogationState).text)
        assertEquals("咨询人：李明 30岁 男", row.findViewById<TextView>(R.id.tv_patientInfo).text)
        // first() and not single(), since the screen may send this request more than once.
        val body = MineTesting.sent("/api/remoteInterrogation/userOrders").first().body
        assertTrue(body, body.contains("serviceType=0") && body.contains("pageSize=15"))

        row.findViewById<View>(R.id.ll_interrogationRootView).performClick()
        val order = shadowOf(activity).nextStartedActivity
        assertEquals(InterrogationOrderActivity::class.java.name, order.component!!.className)
        assertEquals("o-1", order.getStringExtra("M_ID"))
    }

    /** A row the list reuses for an order of another status does not keep the old status. */
    @Test
    fun reusedRowShowsItsOwnStatus() {
        val path = "/life-mall-order/V1.0.0/api/remoteInterrogation/userOrders"
        val body = java.io.File(stubserver.StubServer.DEFAULT_DATA_DIR + path + ".json").readText()
        // Takes the text between "records": [ and the last ], that is the listed records, and
        // copies it as order o-2 with orderStatus 1.
        val open = body.substringAfter("\"records\": [").substringBeforeLast("]").trim()
            .replace("\"orderId\": \"o-1\"", "\"orderId\": \"o-2\"").replace("\"orderStatus\": \"3\"", "\"orderStatus\": \"1\"")
        // The copy is put in front, so o-2 is the first data row and the finished o-1 the second.
        stubserver.StubServer.answer(path, null, body.replace("\"records\": [", "\"records\": [$open,"))
        val activity = MineTesting.start(VideoInterrogationActivity::class.java, null)
        val list = activity.findViewById<PullToRefreshListView>(R.id.plistView_interrogation).refreshableView as ListView
        awaitMain { list.adapter?.count == list.headerViewsCount + 2 }
        val finished = list.adapter.getView(list.headerViewsCount + 1, null, list)
        assertEquals("已完成", finished.findViewById<TextView>(R.id.tv_interrogationState).text)
        // The finished row is passed as convertView for the status-1 order, so a label left over
        // from the old row would show here as 已完成.
        val reused = list.adapter.getView(list.headerViewsCount, finished, list)
        assertEquals("", reused.findViewById<TextView>(R.id.tv_interrogationState).text.toString())
    }

    /** A finished order shows its details; 「评价」 opens the rating of its doctor. */
    @Test
    fun finishedOrderOffersTheRating() {
        val activity = MineTesting.start(InterrogationOrderActivity::class.java, Bundle().apply { putString("M_ID", "o-1") })
        awaitMain { text(activity, R.id.tv_interrogationState) == "已完成" }
        assertEquals("评价", text(activity, R.id.tv_evaluate))
        assertEquals("李明 男 30岁", text(activity, R.id.tv_patientInfo))
        assertEquals("微信", text(activity, R.id.tv_payType))
        assertEquals("￥40.00", text(activity, R.id.tv_totalPrice))
        assertTrue(MineTesting.sent("/api/order/inquiry/orderDetails").single().body.contains("orderId=o-1"))

        activity.findViewById<View>(R.id.rl_evaluateBTN).performClick()
        // The rating is started for a result after the click, so the test waits for it to be
        // queued, then takes it.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val rating = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DoctorEvaluate::class.java.name, rating.intent.component!!.className)
        // The order screen starts the rating with request code 1002.
        assertEquals(1002, rating.requestCode)
        assertEquals("王明", rating.intent.getStringExtra("doctorName"))
        assertEquals("d-1", rating.intent.getStringExtra("M_ID"))
    }

    /** An amount of three decimals is shown rounded half up. */
    @Test
    fun orderAmountRoundsHalfUp() {
        val path = "/life-mall-order/V1.0.0/api/order/inquiry/orderDetails"
        val body = java.io.File(stubserver.StubServer.DEFAULT_DATA_DIR + path + ".json").readText()
        // Only the amount is changed, so the rest of the order still loads as finished.
        stubserver.StubServer.answer(path, null, body.replace("\"actualPay\": 40.0", "\"actualPay\": 1.005"))
        val activity = MineTesting.start(InterrogationOrderActivity::class.java, Bundle().apply { putString("M_ID", "o-1") })
        awaitMain { text(activity, R.id.tv_interrogationState) == "已完成" }
        // 1.005 rounded half up to two places gives 1.01; the double nearest 1.005 lies just below
        // it, so this expects the rounding to work from the decimal form rather than the binary
        // value.
        assertEquals("￥1.01", text(activity, R.id.tv_totalPrice))
    }

    /** An order screen reused for another order loads that order. */
    @Test
    fun reusedOrderScreenLoadsTheNewOrder() {
        val order = org.robolectric.Robolectric.buildActivity(InterrogationOrderActivity::class.java,
            android.content.Intent().putExtra("M_ID", "o-1")).setup()
        // The screen is built by hand here, so MineTesting.track is given it, as MineTesting.start
        // is not used.
        MineTesting.track(order.get())
        // The same activity gets a new intent for o-2, without being rebuilt.
        order.newIntent(android.content.Intent().putExtra("M_ID", "o-2"))
        // any() because the first load's o-1 request is in the log too.
        awaitMain { MineTesting.sent("/api/order/inquiry/orderDetails").any { it.body.contains("orderId=o-2") } }
    }

    /** A volume key leaves the order screen open; back closes it. */
    @Test
    fun onlyBackClosesTheOrderScreen() {
        val activity = MineTesting.start(InterrogationOrderActivity::class.java, Bundle().apply { putString("M_ID", "o-1") })
        awaitMain { text(activity, R.id.tv_interrogationState) == "已完成" }
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    /**
     * M_ID carries the doctor d-1 and M_IDS the order o-1.
     */
    private fun startRating() = MineTesting.start(DoctorEvaluate::class.java, Bundle().apply {
        putString("M_ID", "d-1"); putString("M_IDS", "o-1"); putString("doctorName", "王明")
    })

    /** A rating with the agreement ticked is sent and the screen returns OK. */
    @Test
    fun doctorIsRated() {
        val activity = startRating()
        assertEquals("您正在给王明医生写评论", text(activity, R.id.tv_evaluateLabel))
        assertFalse(activity.findViewById<View>(R.id.tv_commit).isClickable)
        activity.findViewById<View>(R.id.tv_evaluate_hmy).performClick()
        // A rating alone does not enable commit.
        assertFalse(activity.findViewById<View>(R.id.tv_commit).isClickable)
        activity.findViewById<View>(R.id.ll_isTongYi).performClick()
        // Ticking ll_isTongYi is what enables commit.
        assertTrue(activity.findViewById<View>(R.id.tv_commit).isClickable)
        activity.findViewById<TextView>(R.id.et_evaluate).text = "耐心细致"
        activity.findViewById<View>(R.id.tv_commit).performClick()
        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val sent = MineTesting.sent("/api/evaluate/addEvaluate").single()
        // The token goes in the query string; the rating is a JSON body.
        assertEquals("token=tk-1", sent.query)
        assertTrue(sent.body, sent.body.contains("\"score\":5") && sent.body.contains("\"hide\":0")
            && sent.body.contains("\"doctorId\":\"d-1\"") && sent.body.contains("耐心细致"))
    }

    /** Error path: answers 601/401 close the screen as done, other failures keep it open. */
    @Test
    fun ratingFailureCodes() {
        val kept = startRating()
        (kept as UNetInter).onSuccess("", DoctorEvaluateCommitParseObj().apply { code = 500; message = "稍后再试" })
        assertFalse(kept.isFinishing)
        assertEquals("稍后再试", latestToastText())
        val closed = startRating()
        (closed as UNetInter).onSuccess("", DoctorEvaluateCommitParseObj().apply { code = 601 })
        // 601 closes the screen with RESULT_OK, as a successful rating does.
        assertTrue(closed.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(closed).resultCode)
    }

    /** My rating is shown and can be deleted. */
    @Test
    fun ratingIsShownAndDeleted() {
        val activity = MineTesting.start(EvaluateDetail::class.java, Bundle().apply {
            putString("M_IDS", "o-1"); putString("doctorName", "王明"); putString("hospitalName", "第一医院 内科")
        })
        awaitMain { text(activity, R.id.tv_service) == "很满意" }
        assertEquals("医生很耐心", text(activity, R.id.tv_evaluateTxt))
        // The single space of 第一医院 内科 is shown as four spaces.
        assertEquals("第一医院    内科", text(activity, R.id.tv_evHospitalName))
        assertTrue(activity.findViewById<View>(R.id.tv_anonymousTxt).isShown)

        activity.findViewById<View>(R.id.tv_evaluateDelete).performClick()
        assertTrue(latestDialogTexts().contains("确定删除此评价？"))
        confirmLatestDialog()
        awaitMain { activity.isFinishing }
        assertEquals("删除成功", latestToastText())
        // The delete carries the evaluation id ev-1 from the answer, not the order id the screen
        // was started with.
        assertTrue(MineTesting.sent("/api/evaluate/delete").single().body.contains("evaluateId=ev-1"))
    }

    /** The prescriptions are listed by status; a row opens the prescription and its status. */
    @Test
    fun prescriptionsAreListedAndShown() {
        val manage = MineTesting.start(PrescriptionManageActivity::class.java)
        assertTrue(MineTesting.texts(manage.findViewById(R.id.mi_prescription)).containsAll(listOf("待审核", "已通过", "其他")))
        val row = firstRow(manage, R.id.plistView_prescription)
        assertEquals("CF20231115001", row.findViewById<TextView>(R.id.tv_ptNO).text)
        assertEquals("购药门店：还未选择门店", row.findViewById<TextView>(R.id.tv_ptPharmacy).text)
        // any() because the tabs each request their own status; status=1 is the one whose first
        // row is used here.
        assertTrue(MineTesting.sent("/api/static/recipe/userIdRecipes").any { it.body.contains("status=1") })
        row.findViewById<View>(R.id.ll_ptView).performClick()
        val detail = shadowOf(manage).nextStartedActivity
        assertEquals(PrescriptionDetailActivity::class.java.name, detail.component!!.className)

        // Unlike the other screens, the detail is started with the row's own extras, so it loads
        // that prescription.
        val activity = MineTesting.start(PrescriptionDetailActivity::class.java, detail.extras)
        awaitMain { text(activity, R.id.tv_status) == "待审核" }
        assertEquals("请选择购药门店", text(activity, R.id.tv_drugStore))
        assertTrue(MineTesting.sent("/api/static/recipe/recipes").single().body.contains("recipeId=rp-1"))
    }

    /** A refresh after the second page has loaded lists page 1 once, not after the loaded pages. */
    @Test
    fun prescriptionRefreshReplacesTheLoadedPages() {
        val path = "/life-mall-visit/V1.0.0/api/static/recipe/userIdRecipes"
        val body = java.io.File(stubserver.StubServer.DEFAULT_DATA_DIR + path + ".json").readText()
        // With two pages in the answer, pulling up may load a second page.
        stubserver.StubServer.answer(path, null, body.replace("\"pages\": 1", "\"pages\": 2"))
        val manage = MineTesting.start(PrescriptionManageActivity::class.java)
        val plv = manage.findViewById<PullToRefreshListView>(R.id.plistView_prescription)
        val list = plv.refreshableView as ListView
        // Page 1 holds one record.
        awaitMain { list.adapter?.count == list.headerViewsCount + 1 }
        // The private listener is read by reflection and called as if the user had pulled up,
        // which loads page 2.
        org.robolectric.util.ReflectionHelpers.getField<PullToRefreshBase.OnRefreshListener2<ListView>>(plv, "mOnRefreshListener").onPullUpToRefresh(plv)
        // Page 2 is added after page 1, so two data rows.
        awaitMain { list.adapter.count == list.headerViewsCount + 2 }
        // Several tabs hold a PrescriptionFragment with a list of the same id, so the one holding
        // this view is picked.
        val fragment = manage.supportFragmentManager.fragments.filterIsInstance<PrescriptionFragment>().first { it.view?.findViewById<View>(R.id.plistView_prescription) === plv }
        fragment.reFresh(fragment.mType)
        awaitMain { list.adapter.count != list.headerViewsCount + 2 }
        // One data row again: page 1 replaced the loaded pages, where appending it would have
        // given three.
        assertEquals(list.headerViewsCount + 1, list.adapter.count)
    }

    /** The activity zone lists the hot events; each card opens its own page. */
    @Test
    fun activityZoneListsEvents() {
        val activity = MineTesting.start(MineActivityZoneActivity::class.java)
        val cards = activity.findViewById<ViewGroup>(R.id.ll_activityListRoot)
        // Two cards; the three texts below span both.
        awaitMain { cards.childCount == 2 }
        assertTrue(MineTesting.texts(cards).containsAll(listOf("春季健康节", "全场满99减20", "新人专享")))
        assertFalse(activity.findViewById<View>(R.id.rv_no_data).isShown)
        assertTrue(MineTesting.sent("/api/hot-event/getHotEvent").isNotEmpty())
        listOf("e1" to "春季健康节", "e2" to "新人专享").forEachIndexed { i, (id, title) ->
            cards.getChildAt(i).performClick()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(GoodDetailActivity::class.java.name, page.component!!.className)
            // Each card's URL is the server address plus /activity/<id>.html, for example
            // /activity/e1.html for the first card.
            assertEquals("${StubBackend.server.url}/activity/$id.html", page.getStringExtra("M_URL"))
            assertEquals(title, page.getStringExtra("M_TITLE"))
            assertEquals("0", page.getStringExtra("M_TYPE"))
        }
    }
}
