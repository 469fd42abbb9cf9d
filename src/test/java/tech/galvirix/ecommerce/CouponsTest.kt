package tech.galvirix.ecommerce

import androidx.viewpager.widget.ViewPager
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
}
