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
import stubserver.StubServer
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleInfoActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleKtActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceRefundInfoActivity

/** The refund and after-sale lists (退货 in the order list opens them; started directly here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class AfterSaleListsTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    @Test
    fun refundsAndAfterSalesAreListed() {
        val screen = Eco.open(EcommerceAfterSaleKtActivity::class.java)
        Eco.await { "订单编号：190310150000002" in Eco.texts(screen) }
        Eco.settle()
        assertTrue(Eco.texts(screen).containsAll(listOf("退款售后", "退款记录", "审核中", "拒绝", "23.00元", "不想要了")))
        Eco.click(screen, "订单编号：190320093012001")
        assertEquals(EcommerceRefundInfoActivity::class.java.name, org.robolectric.Shadows.shadowOf(screen).nextStartedActivity.component!!.className)

        screen.findViewById<ViewPager>(R.id.vp_afterSaleData).currentItem = 1
        Eco.await { "换货" in Eco.texts(screen) }
        Eco.settle()
        assertTrue(Eco.texts(screen).containsAll(listOf("退货", "等待客服与您联系中...", "申请被拒绝", "￥23.00", "x1")))
        Eco.click(screen, "连花清瘟胶囊 0.35g*24粒")
        val info = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(EcommerceAfterSaleInfoActivity::class.java.name, info.component!!.className)
        assertEquals("7001", info.getStringExtra("M_IDS"))
    }

    /** With no after-sales the list recommends drugs instead. */
    @Test
    fun noAfterSalesRecommendsDrugs() {
        StubServer.answer(Eco.API, "b2c.aftersale.get_aftersales_orders", """{"code":200,"statusCode":200,"status":"true","message":"success","data":[]}""")
        val screen = Eco.open(EcommerceAfterSaleKtActivity::class.java)
        screen.findViewById<ViewPager>(R.id.vp_afterSaleData).currentItem = 1
        Eco.await { "板蓝根颗粒 10g*20袋" in Eco.texts(screen) }
        assertTrue(Eco.texts(screen).containsAll(listOf("维生素C片", "¥19.90")))
    }
}
