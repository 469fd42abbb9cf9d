/*
 * Robolectric tests of the prescription pickup store screen and the store route screen, run
 * against StubServer replies. Whether pickup is offered depends on the b2c.member.app_change_dly
 * reply. The stored data leaves the place unserved, so tests that need a store rewrite it to
 * status 1 before opening the screen. Picked stores and addresses come back through receiveResult,
 * on the intents the screen itself started.
 */
package tech.galvirix.ecommerce

import android.app.Activity
import android.content.Intent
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
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.StoreInfoObj
import tech.galvirix.ecommerce.ui.activity.SelectDrugStoreActivity
import tech.galvirix.ecommerce.ui.activity.StoreLocationActivity

/** The prescription pickup store and the store route screens (nothing in the app opens them; started directly). */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class PickupStoreTest {

    @Before
    fun setUp() = Eco.start()

    /** The order screens keep the chosen address; this screen reads it from there. */
    private fun addressChosenBefore() = com.android.baselib.util.USpUtil.getInstance().put("u1KEY_SHIPPING_ADDRESS",
        """{"ship_id":"31","name":"张三","mobile":"13800000001","area":"mainland:陕西/西安市/碑林区:2702","areas":"陕西西安市碑林区","addr":"南大街1号","is_default":"true"}""")

    @After
    fun tearDown() = Eco.pause()

    @Test
    fun pickupStoreIsChosenNearby() {
        // The test reads the stored reply and turns "status": "0" into "status": "1". The text
        // must match exactly, spacing included; otherwise the body stays unchanged and the await
        // below never sees the pickup prompt.
        val body = java.io.File(StubServer.DEFAULT_DATA_DIR + Eco.API + "/b2c.member.app_change_dly.json").readText()
        StubServer.answer(Eco.API, "b2c.member.app_change_dly", body.replace("\"status\": \"0\"", "\"status\": \"1\""))
        addressChosenBefore()
        val screen = Eco.open(SelectDrugStoreActivity::class.java)
        // The test waits for both the pickup prompt and the stored receiver name, because both
        // appear only after the server reply.
        Eco.await { "请选择自提门店" in Eco.texts(screen) && "张三" in Eco.texts(screen) }
        // Submitting before a store is picked only shows a toast, and the screen stays open.
        Eco.click(screen, "提交")
        assertEquals("请选择门店", latestToastText())

        // ll_next starts the nearby-store picker for a result. The picker's class is checked by
        // name, and its reply carries the store as a JSON string in M_OBJ.
        screen.findViewById<android.view.View>(R.id.ll_next).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals("tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity", picker.intent.component!!.className)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("M_OBJ", """{"drugstoreId":"501","drugstoreName":"伯图大药房(钟楼店)"}"""))
        // With a store picked, submit finishes the screen and returns the store's name as a char
        // sequence in M_OBJ.
        Eco.click(screen, "提交")
        assertTrue(screen.isFinishing)
        assertEquals("伯图大药房(钟楼店)", shadowOf(screen).resultIntent.getCharSequenceExtra("M_OBJ").toString())
    }

    @Test
    fun pickupNeedsAnAddressAndAServedPlace() {
        // With no address stored in preferences, the screen shows a hint asking for one, and
        // submit shows a toast instead of going on.
        val none = Eco.open(SelectDrugStoreActivity::class.java)
        assertTrue(Eco.texts(none).contains("请填写收货地址"))
        Eco.click(none, "提交")
        assertEquals("请选择收货地址", latestToastText())

        addressChosenBefore()
        val screen = Eco.open(SelectDrugStoreActivity::class.java)
        // With the address stored but the unmodified stub (status 0), the place counts as
        // unserved, so the store row ll_next is hidden.
        Eco.await { "您的位置不支持该服务" in Eco.texts(screen) }
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.ll_next).visibility)
    }

    @Test
    fun storeRouteGoesToTheMapApp() {
        // Latitude and longitude are strings, and they appear unchanged in the route URI as dlat
        // and dlon.
        val store = StoreInfoObj().apply { name = "示例药房"; address = "示例市中山路"; latitude = "30.27"; longitude = "120.15" }
        val screen = Eco.open(StoreLocationActivity::class.java, Intent().putExtra("M_OBJ", store).putExtra("M_DES", "1.2km"))
        // M_DES is shown after the 距您 prefix, so 1.2km appears as 距您1.2km.
        assertTrue(Eco.texts(screen).containsAll(listOf("店铺位置", "示例药房", "示例市中山路", "距您1.2km")))
        Eco.click(screen, "导航")
        val nav = shadowOf(screen).nextStartedActivity
        assertEquals("com.autonavi.minimap", nav.`package`)
        // The raw string is checked only up to dname=. The store name is then compared after
        // getQueryParameter decodes it.
        assertTrue(nav.dataString, nav.dataString!!.startsWith("amapuri://route/plan/?dlat=30.27&dlon=120.15&dname="))
        assertEquals("示例药房", nav.data!!.getQueryParameter("dname"))
    }

    /** A store is chosen, then an address whose place lists no pickup: the hint says so and the store must be chosen again. */
    @Test
    fun pickupStoreIsDroppedWhereThePlaceHasNone() {
        val body = java.io.File(StubServer.DEFAULT_DATA_DIR + Eco.API + "/b2c.member.app_change_dly.json").readText()
        StubServer.answer(Eco.API, "b2c.member.app_change_dly", body.replace("\"status\": \"0\"", "\"status\": \"1\""))
        addressChosenBefore()
        val screen = Eco.open(SelectDrugStoreActivity::class.java)
        Eco.await { "请选择自提门店" in Eco.texts(screen) }
        screen.findViewById<android.view.View>(R.id.ll_next).performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("M_OBJ", """{"drugstoreId":"501","drugstoreName":"伯图大药房(钟楼店)"}"""))

        // The stub is swapped before the new address is returned, because that result triggers the
        // request. This reply lists only courier delivery and no pickup.
        StubServer.answer(Eco.API, "b2c.member.app_change_dly",
            """{"code":200,"statusCode":200,"status":"true","message":"success","data":{"dly_info":[{"dt_name":"快递配送","dt_id":"1","status":"1","info":null}]}}""")
        // Tapping the receiver row opens the address picker for a result.
        Eco.click(screen, "张三")
        val other = tech.galvirix.ecommerce.bean.ShippingAddressObj().apply { ship_id = "32"; name = "李四"; mobile = "13800000002"; area = "mainland:陕西/西安市/雁塔区:2708"; areas = "陕西/西安市/雁塔区"; addr = "小寨东路5号" }
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", other))
        Eco.await { "您的位置不支持该服务" in Eco.texts(screen) }
        // The store picked earlier has been dropped, so submit asks for a store again.
        Eco.click(screen, "提交")
        assertEquals("请选择门店", latestToastText())
    }
}
