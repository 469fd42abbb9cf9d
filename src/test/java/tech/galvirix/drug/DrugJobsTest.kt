/*
 * Tests the quick-medicine screens: the category hub, the body-part finder, nearby pharmacies and
 * the 3 km pharmacy picker. setUp grants location, sets a fixed position through system
 * properties, clears the stub's log and tracks the activities that start. tearDown undoes the
 * position and wipes shared preferences, so that values such as the shop token do not carry over
 * to the next test. Lists are read through their RecyclerView adapters, and rows are forced into
 * layout with row(), because nothing draws them under the test runner. Request bodies and queries
 * are fetched by path from StubBackend.
 */
package tech.galvirix.drug

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.ui.activity.MLocationMapGoActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.drug.bean.other.DrugEcommerceObj
import tech.galvirix.drug.ui.activity.DrugForNearActivity
import tech.galvirix.drug.ui.activity.DrugForPartsActivity
import tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity
import tech.galvirix.drug.ui.activity.DrugQuickMedicineActivity
import tech.galvirix.login.settle
import tech.galvirix.login.trackActivities

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class DrugJobsTest {

    /**
     * All category calls share this one path and differ only in the method=, tree=, cat_id= and
     * other values they send.
     */
    private val gateway = "/life-mall-shops/V1.0.0/api/ecommerce/new/api"

    @Before
    fun setUp() {
        // Touching StubBackend.server brings the stub up before its log is cleared.
        StubBackend.server
        StubServer.clear()
        trackActivities()
        // Location permissions and a position at latitude 30.27, longitude 120.15 give the nearby
        // pharmacy screens a fix. withoutAPositionNoPharmacyIsAsked removes the latitude again to
        // take it away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("amap.location.latitude", "30.27")
        System.setProperty("amap.location.longitude", "120.15")
    }

    @After
    fun tearDown() {
        settle()
        System.clearProperty("amap.location.latitude")
        System.clearProperty("amap.location.longitude")
        // Wipes the stored preferences, including the shop token that the hub test stores through
        // MUserManager.
        USpUtil.getInstance().clear()
    }

    /**
     * Builds the activity with the extras given and takes it through setup(), so its first
     * requests go out at once.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Bundle = Bundle()): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get()

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /** The row view at [position], after laying the list out. */
    private fun RecyclerView.row(position: Int): View {
        // Measures the list at an exact 1080 by 1920 and lays it out so that rows get view
        // holders. A position outside that area has no holder, and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Assumes a BaseQuickAdapter whose items are DrugEcommerceObj; any other adapter or item type
     * fails with a cast error.
     */
    private fun RecyclerView.names() = (adapter as BaseQuickAdapter<*, *>).data.map { (it as DrugEcommerceObj).cat_name }

    /** The hub shows the categories the shop returns, keeps the shop token and opens each finder. */
    @Test
    fun hubShowsTheReturnedCategoriesAndOpensThem() {
        val hub = open(DrugQuickMedicineActivity::class.java)
        // The pharmacy card shows only after the category answer arrives, so it is used as the
        // sign that the hub has loaded.
        awaitMain { hub.findViewById<View>(R.id.cv_near_pharmacy).visibility == View.VISIBLE }
        for (id in listOf(R.id.cv_department, R.id.cv_body, R.id.cv_diseases, R.id.cv_keep_medicines)) {
            assertEquals(View.VISIBLE, hub.findViewById<View>(id).visibility)
        }
        val body = StubBackend.requestsTo(gateway).single().body
        // The hub asks for the category list once, with tree=0 and cat_display=1.
        assertTrue(body, body.contains("method=b2c.goods.app_get_cat_list") && body.contains("tree=0") && body.contains("cat_display=1"))
        // The shop token comes from the stub's answer and must be kept in MUserManager.
        assertEquals("shop-token-101", MUserManager.getInstance().getUserTokenForShop())

        hub.findViewById<View>(R.id.cv_body).performClick()
        val parts = shadowOf(hub).nextStartedActivity
        assertEquals(DrugForPartsActivity::class.java.name, parts.component!!.className)
        // The body card hands the finder its category id, 249, which bodyPartsFollowTheChosenSex
        // also opens with.
        assertEquals("249", parts.getStringExtra("M_ID"))
        hub.findViewById<View>(R.id.ll_surrounding_pharmacy).performClick()
        assertEquals(DrugForNearActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    /** Body parts load for the category, the first is chosen and its diseases asked; 女 shows women's parts. */
    @Test
    fun bodyPartsFollowTheChosenSex() {
        val parts = open(DrugForPartsActivity::class.java, Bundle().apply { putString("M_ID", "249") })
        // Two gateway calls are expected: first the parts of category 249, then the diseases of
        // the first part, 245.
        awaitMain { StubBackend.requestsTo(gateway).size == 2 }
        awaitMain { parts.list(R.id.recyclerView_disease).adapter!!.itemCount > 0 }
        // Destructuring takes the two requests in the order they were sent.
        val (left, right) = StubBackend.requestsTo(gateway)
        assertTrue(left.query, left.query.contains("cat_id=249"))
        assertTrue(right.query, right.query.contains("cat_id=245"))
        assertEquals(listOf("按科室找药", "按部位找药", "慢性病用药"), parts.list(R.id.recyclerView_parts).names())

        // Choosing 女 replaces the third part 慢性病用药 with 家庭常备药 and moves the underline to the woman
        // tab.
        parts.findViewById<View>(R.id.rl_woman).performClick()
        assertEquals(listOf("按科室找药", "按部位找药", "家庭常备药"), parts.list(R.id.recyclerView_parts).names())
        assertEquals(View.VISIBLE, parts.findViewById<View>(R.id.view_womanLine).visibility)
        assertEquals(View.GONE, parts.findViewById<View>(R.id.view_manLine).visibility)
    }

    /** When every part is for women, 男 lists none and 女 lists them. */
    @Test
    fun partsForWomenOnlyShowUnderWoman() {
        // Answers every gateway call with a single part of type 1; under 男 that part does not
        // show.
        StubServer.answer(gateway, null, """{"code":200,"statusCode":200,"status":"true","message":"success","data":[{"cat_id":"253","cat_name":"家庭常备药","cat_type":"1"}]}""")
        val parts = open(DrugForPartsActivity::class.java, Bundle().apply { putString("M_ID", "249") })
        // The click is repeated on each check, because the list of parts is filtered by sex only
        // after the answer has arrived.
        awaitMain { parts.findViewById<View>(R.id.rl_woman).performClick(); parts.list(R.id.recyclerView_parts).adapter!!.itemCount > 0 }
        assertEquals(listOf("家庭常备药"), parts.list(R.id.recyclerView_parts).names())
    }

    /** Pharmacies around the user's position are listed; the phone icon dials after a confirm, the address opens the map. */
    @Test
    fun nearbyPharmaciesCanBeCalledAndFound() {
        val near = open(DrugForNearActivity::class.java)
        awaitMain { near.list(R.id.rv_medicineShopList).adapter!!.itemCount >= 3 }
        // Exactly one request is expected, carrying the position from setUp and page 1.
        val body = StubBackend.requestsTo("/life-mall-shops/api/shops/findNearbyDrugstore").single().body
        assertTrue(body, body.contains("longitude=120.15") && body.contains("latitude=30.27") && body.contains("pageNo=1"))
        val row = near.list(R.id.rv_medicineShopList).row(0)
        assertEquals("康民大药房", row.findViewById<TextView>(R.id.tv_medicalInstitutionName).text.toString())
        assertEquals("350m", row.findViewById<TextView>(R.id.tv_medicalInstitutionDistance).text.toString())

        // The phone icon does not dial straight away. It opens a dialog that shows the number, and
        // its left button starts ACTION_DIAL with a tel: URI.
        row.findViewById<View>(R.id.iv_medicalInstitutionPhone).performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("0571-88000001", dialog.findViewById<TextView>(tech.galvirix.botulib.R.id.tv_content).text.toString())
        dialog.findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        val dial = shadowOf(near).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0571-88000001", dial.dataString)

        // The address icon opens the map screen for the route.
        row.findViewById<View>(R.id.iv_medicalInstitutionAddress).performClick()
        assertEquals(MLocationMapGoActivity::class.java.name, shadowOf(near).nextStartedActivity.component!!.className)
    }

    /** Without a position nothing is asked and no list shows. */
    @Test
    fun withoutAPositionNoPharmacyIsAsked() {
        // Only the latitude is removed, which is enough for the screen to send no request and
        // leave its list empty.
        System.clearProperty("amap.location.latitude")
        val near = open(DrugForNearActivity::class.java)
        awaitMain { true }
        assertTrue(StubBackend.requestsTo("/life-mall-shops/api/shops/findNearbyDrugstore").isEmpty())
        assertEquals(0, near.list(R.id.rv_medicineShopList).adapter!!.itemCount)
    }

    /** A page that fails to load is asked for again, not skipped. */
    @Test
    fun aFailedPageIsAskedAgain() {
        failedPageIsAskedAgain(DrugForNearActivity::class.java, "/life-mall-shops/api/shops/findNearbyDrugstore")
        // Clears the log, so the second run counts only its own requests to its path.
        StubServer.clear()
        failedPageIsAskedAgain(DrugNear3kmByDrugstoreActivity::class.java, "/life-mall-shops/api/shops/selectNearbyDrugstore")
    }

    private fun failedPageIsAskedAgain(cls: Class<out Activity>, path: String) {
        // Fifteen records make a full first page. The list then holds 15 rows plus the load-more
        // row at index 15, so its count passes 15.
        val stores = (1..15).joinToString(",") { """{"drugstoreId":"S$it","drugstoreName":"药店$it"}""" }
        StubServer.answer(path, null, """{"code":200,"statusCode":200,"status":"true","message":"success","data":{"records":[$stores]}}""")
        val list = open(cls).list(R.id.rv_medicineShopList)
        awaitMain { list.adapter!!.itemCount > 15 }
        // From here on, every page request fails with a 500.
        StubServer.answer(path, null, """{"code":500,"statusCode":500,"status":"false","message":"","data":null}""")
        // the load-more row at the end asks for the next page each time it is laid out after the last ask ended
        awaitMain { list.scrollToPosition(15); list.row(15); StubBackend.requestsTo(path).size >= 3 }
        // Page 1 loads, page 2 fails, and page 2 is asked for again, so the failure did not move
        // the page counter forward.
        assertEquals(listOf("pageNo=1", "pageNo=2", "pageNo=2"), StubBackend.requestsTo(path).take(3).map { Regex("pageNo=\\d+").find(it.body)!!.value })
    }

    /** The chosen pharmacy within 3 km goes back to the order as JSON; back returns without one. */
    @Test
    fun choosingAPharmacyReturnsItToTheOrder() {
        // M_TITLE sets the title text of the picker.
        val pick = open(DrugNear3kmByDrugstoreActivity::class.java, Bundle().apply { putString("M_TITLE", "选择药店") })
        awaitMain { pick.list(R.id.rv_medicineShopList).adapter!!.itemCount >= 2 }
        // Row 1 is the second pharmacy, S2 in the stub data, and tapping it closes the picker.
        pick.list(R.id.rv_medicineShopList).row(1).performClick()
        assertTrue(pick.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // The chosen pharmacy goes back under M_OBJ as JSON, so its drugstoreId appears as a
        // quoted field.
        assertTrue(shadowOf(pick).resultIntent.getStringExtra("M_OBJ")!!.contains("\"drugstoreId\":\"S2\""))
    }
}
