package tech.galvirix.ecommerce

import androidx.viewpager.widget.ViewPager
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView
import tech.galvirix.ecommerce.ui.activity.EcommerceCouponListActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class CouponsTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    /** My coupons by tab from one answer; tapping an unused one leaves for the mall. */
    @Test
    fun couponsShowByTabAndAnUnusedOneLeavesForTheMall() {
        val screen = Eco.open(EcommerceCouponListActivity::class.java)
        Eco.await { "满99使用" in Eco.texts(screen) }
        Eco.settle()
        assertTrue(Eco.texts(screen).containsAll(listOf("优惠券", "未使用", "已使用", "已过期", "10", "全场通用", "满50使用", "适用于部分商品", "立即\n使用")))
        assertTrue(Eco.texts(screen).any { it.endsWith("过期") && it.startsWith("2019.03.") })

        val pager = screen.findViewById<ViewPager>(R.id.vp_mi_ecoCoupon)
        pager.currentItem = 1
        Eco.await { "满199使用" in Eco.texts(screen) }
        Eco.settle()
        assertTrue(Eco.texts(screen).contains("已使用"))
        pager.currentItem = 2
        Eco.await { "满80使用" in Eco.texts(screen) }

        pager.currentItem = 0
        Eco.settle()
        Eco.tapRow(Eco.row(screen.window.decorView, "满99使用"))
        assertTrue(screen.isFinishing)
    }

    /** Check: a refresh after every coupon is used up or gone empties each tab and shows its placeholder. */
    @Test
    fun refreshWithNoCouponsLeftEmptiesEachTab() {
        val screen = Eco.open(EcommerceCouponListActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.vp_mi_ecoCoupon)
        pager.offscreenPageLimit = 2
        (1..2).forEach { pager.currentItem = it; Eco.idle() }
        Eco.await { Eco.calls("b2c.coupon.get_member_coupon").size == 3 }
        Eco.pause()
        StubServer.answer(Eco.API, "b2c.coupon.get_member_coupon",
            """{"code":200,"statusCode":200,"status":"true","message":"success","data":{"enable":[],"used":[],"expired":[]}}""")
        val pages = screen.supportFragmentManager.fragments.map { it.requireView() }
        pages.forEach {
            val plv = it.findViewById<PullToRefreshListView>(R.id.v_ecoCouponList)
            ReflectionHelpers.getField<PullToRefreshBase.OnRefreshListener2<android.widget.ListView>>(plv, "mOnRefreshListener").onPullDownToRefresh(plv)
        }
        Eco.await { Eco.calls("b2c.coupon.get_member_coupon").size == 6 }
        Eco.pause()
        assertEquals(3, pages.size)
        pages.forEach { assertEquals(android.view.View.VISIBLE, it.findViewById<android.view.View>(R.id.view_mnndv_noNetOrData).visibility) }
    }
}
