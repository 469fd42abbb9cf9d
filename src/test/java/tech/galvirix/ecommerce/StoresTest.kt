/*
 * Robolectric tests of the discount store list, store details, store coupons and the coupon code
 * screen, run against Eco's stub server. There is no @Before: each test calls Eco.start itself, so
 * the coupon test can start as a guest, and tearDown pauses Eco. storeFromTheList walks from the
 * list to one store's details and returns that screen for later steps.
 */
package tech.galvirix.ecommerce

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.ecommerce.ui.activity.DiscountStoreListActivity
import tech.galvirix.ecommerce.ui.activity.StoreCouponInfoActivity
import tech.galvirix.ecommerce.ui.activity.StoreCouponListActivity
import tech.galvirix.ecommerce.ui.activity.StoreInfoActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class StoresTest {

    @After
    fun tearDown() = Eco.pause()

    private fun storeFromTheList(): StoreInfoActivity {
        // The coordinates are doubles. They must reach the shopDiscount query unchanged, with
        // paging starting at pageNo=1.
        val intent = Intent().putExtra("LONGITUDE", 108.9426).putExtra("LATITUDE", 34.2611)
        val list = Eco.open(DiscountStoreListActivity::class.java, intent)
        Eco.await { "示例药房" in Eco.texts(list) }
        // The test settles after the first row appears, so the later rows and their tags are drawn
        // before all texts are checked.
        Eco.settle()
        assertTrue(Eco.texts(list).containsAll(listOf("到店优惠", "综合排序", "距离最短", "满50减5", "8折", "4.5分", "9.5折")))
        val sent = Eco.sent("", "/life-mall-shops/api/shops/shopDiscount")
        assertTrue(sent, "longitude=108.9426" in sent && "latitude=34.2611" in sent && "pageNo=1" in sent)

        Eco.tapRow(Eco.row(list.window.decorView, "示例药房"))
        val store = Eco.follow(list, StoreInfoActivity::class.java)
        // The row's discount text, 8折, travels to the details screen as M_DES.
        assertEquals("8折", store.intent.getStringExtra("M_DES"))
        // The details screen counts as loaded only once a review text appears.
        Eco.await { "送药很快" in Eco.texts(store) }
        return store
    }

    /** Stores nearby with their discount; a store shows its details, coupons and reviews. */
    @Test
    fun nearbyStoreShowsItsDetails() {
        Eco.start()
        val store = storeFromTheList()
        assertTrue(Eco.texts(store).containsAll(listOf("店铺详情", "示例药房", "4.5分", "示例市中山路", "08:00—22:00", "更多（1条）", "用户甲")))
        // Exactly one comment request is made, and it is for shop 1001.
        assertTrue(Eco.calls("", "/life-mall-shops/api/ShopComment/get").single().query.contains("shopId=1001"))
    }

    /** The store's coupons; a coupon shows its terms and the QR code the merchant scans. */
    @Test
    fun storeCouponShowsItsCode() {
        Eco.start()
        val store = storeFromTheList()
        // The more link, which shows the coupon count, opens the store's coupon list.
        Eco.click(store, "更多（1条）")
        val coupons = Eco.follow(store, StoreCouponListActivity::class.java)
        Eco.await { "满50元可用" in Eco.texts(coupons) }
        Eco.settle()
        assertTrue(Eco.texts(coupons).containsAll(listOf("全场商品可用", "5", "元")))
        Eco.tapRow(Eco.row(coupons.window.decorView, "满50元可用"))
        val coupon = Eco.follow(coupons, StoreCouponInfoActivity::class.java)
        assertTrue(Eco.texts(coupon).containsAll(listOf("满50元可用", "全场商品可用", "元")))
        // The code image must be a BitmapDrawable holding a bitmap; the cast fails for any other
        // kind of drawable.
        assertNotNull((coupon.findViewById<ImageView>(R.id.coupon_code_view).drawable as BitmapDrawable).bitmap)
    }

    /** Check: a guest must log in to see a coupon. */
    @Test
    fun couponNeedsLogin() {
        Eco.start(loggedIn = false)
        // The list is opened straight with the shop id, skipping the store list.
        val coupons = Eco.open(StoreCouponListActivity::class.java, Intent().putExtra("M_ID", "1001"))
        Eco.await { "满50元可用" in Eco.texts(coupons) }
        Eco.settle()
        Eco.tapRow(Eco.row(coupons.window.decorView, "满50元可用"))
        // A guest's tap starts the login screen instead of the coupon details.
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", shadowOf(coupons).nextStartedActivity.component!!.className)
    }

    /** A store the server returns no details for shows "暂无数据" and asks for nothing more. */
    @Test
    fun storeWithoutDetailsShowsNoData() {
        Eco.start()
        // The details reply carries null data.
        stubserver.StubServer.answer("/life-mall-shops/api/shops/detail", null, """{"code":200,"statusCode":200,"status":"true","message":"success","data":null}""")
        val store = Eco.open(StoreInfoActivity::class.java, Intent().putExtra("M_ID", "1001"))
        Eco.await { "暂无数据" in Eco.texts(store) }
        // Calls are read after Eco.pause. With null details no comment request may appear, unlike
        // the single one made when details arrive.
        Eco.pause()
        assertTrue(Eco.calls("", "/life-mall-shops/api/ShopComment/get").isEmpty())
    }
}
