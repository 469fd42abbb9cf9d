/*
 * Robolectric tests of the order list. setUp reaches it through the goods page's showOrder bridge
 * call and waits for the unpaid order 190326112531537. The shipped order 190320093012001 is the
 * second. Eco.row finds an order by its number text, buttons inside it are clicked by label, and
 * the result is checked by the started activity, the dialog texts or the requests logged by the
 * stub server. Reloads are counted by b2c.goods.get_orders_new requests: setUp's load is one, so 2
 * means one reload and 3 a later tab change. rb_right switches to in-store orders.
 */
package tech.galvirix.ecommerce

import android.content.Intent
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.ui.activity.MWebActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleKtActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyRefundActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceOrderListActivity
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.ecommerce.ui.activity.OrderInfoActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity
import tech.galvirix.ecommerce.ui.activity.StoreEvaluationEditActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class OrderListTest {

    /**
     * Assigned in setUp, once the first order's number is shown.
     */
    private lateinit var list: EcommerceOrderListActivity

    @Before
    fun setUp() {
        Eco.start()
        // the goods page's "my orders" opens the list
        val page = Eco.open(GoodDetailActivity::class.java, Intent().putExtra("M_TYPE", "3").putExtra("M_ID", "101").putExtra("M_IDS", "1011"))
        Eco.bridge(page, "showOrder")
        list = Eco.follow(page, EcommerceOrderListActivity::class.java)
        Eco.await { "订单编号：190326112531537" in Eco.texts(list) }
        Eco.settle()
    }

    @After
    fun tearDown() = Eco.pause()

    /** Goods orders by status with their buttons; cancel asks first; 退货 opens the after-sales list; a row opens the detail; tabs filter. */
    @Test
    fun goodsOrdersShowTheirStateAndButtons() {
        val root = list.window.decorView
        val unpaid = Eco.row(root, "订单编号：190326112531537")
        // "x2" is the goods' quantity in this order.
        assertTrue(Eco.texts(unpaid).containsAll(listOf("待付款", "应付：￥31.60", "取消订单", "付款", "板蓝根颗粒 10g*20袋", "x2")))
        assertTrue(Eco.texts(Eco.row(root, "订单编号：190320093012001")).containsAll(listOf("物流追踪", "确认收货")))

        Eco.click(unpaid, "取消订单")
        assertTrue(Eco.dialogTexts().containsAll(listOf("确认取消此订单？", "取消后订单无法恢复")))
        Eco.clickInDialog("确认")
        assertTrue(Eco.sent("b2c.order.cancelorder").contains("order_id=190326112531537"))
        // A count of 2 means the confirmed cancel caused one reload after setUp's load.
        Eco.await { Eco.calls("b2c.goods.get_orders_new").size == 2 }
        Eco.pause()

        Eco.click(Eco.row(root, "订单编号：190320093012001"), "物流追踪")
        val track = shadowOf(list).nextStartedActivity
        assertEquals(MWebActivity::class.java.name, track.component!!.className)
        // Tracking opens the web screen, with an address built from the shipment number
        // SF1234567890 in M_URL.
        assertEquals("https://m.kuaidi100.com/result.jsp?nu=SF1234567890", track.getStringExtra("M_URL"))

        Eco.click(Eco.row(root, "订单编号：190320093012001"), "退款")
        assertEquals(EcommerceApplyRefundActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        Eco.click(Eco.row(root, "订单编号：190320093012001"), "退货")
        assertEquals(EcommerceAfterSaleKtActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        // tapRow taps the row itself, not a button. The detail gets the order number in M_ID.
        Eco.tapRow(Eco.row(root, "订单编号：190326112531537"))
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(OrderInfoActivity::class.java.name, detail.component!!.className)
        assertEquals("190326112531537", detail.getStringExtra("M_ID"))

        Eco.click(list, "待发货")
        // The third request comes from the tab and carries pay_status=1 and ship_status=0.
        Eco.await { Eco.calls("b2c.goods.get_orders_new").size == 3 }
        val sent = Eco.calls("b2c.goods.get_orders_new").last().query
        assertTrue(sent, "pay_status=1" in sent && "ship_status=0" in sent)
    }

    /** Check: an order changed on its detail screen reloads the list on return. */
    @Test
    fun anOrderChangedInItsDetailReloadsTheList() {
        Eco.tapRow(Eco.row(list.window.decorView, "订单编号：190326112531537"))
        // The detail was started for a result. RESULT_OK with no data must reload the list, seen
        // as a second list request.
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        Eco.await { Eco.calls("b2c.goods.get_orders_new").size == 2 }
    }

    /** 再次购买 puts the order's goods in the cart and opens it once the adds are answered: from the row (its button the adapter keeps hidden) and from the row's detail. */
    @Test
    fun buyAgainAddsTheOrdersGoodsAndOpensTheCart() {
        // tv_zcgm is clicked directly even though the adapter keeps it hidden, and its listener
        // still runs.
        Eco.row(list.window.decorView, "订单编号：190326112531537").findViewById<android.view.View>(R.id.tv_zcgm).performClick()
        // No activity has started yet, because the cart opens only after the add_cart answer.
        assertNull(shadowOf(list).peekNextStartedActivity())
        val sent = Eco.sent("b2c.member.add_cart")
        // One add_cart request per goods, with the row's quantity 2 sent as num.
        assertTrue(sent, "goods_id=101" in sent && "product_id=1011" in sent && "num=2" in sent)
        Eco.await { shadowOf(list).peekNextStartedActivity() != null }
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        Eco.tapRow(Eco.row(list.window.decorView, "订单编号：190320093012001"))
        val detail = Eco.follow(list, OrderInfoActivity::class.java)
        Eco.await { "再次购买" in Eco.texts(detail) }
        detail.findViewById<android.view.View>(R.id.tv_BuyAgain).performClick()
        assertNull(shadowOf(detail).peekNextStartedActivity())
        // The row's add was call 1, so a size of 3 means the detail added its two goods.
        Eco.await { Eco.calls("b2c.member.add_cart").size == 3 }
        // drop(1) skips the row's add, so the two detail adds are matched in either order.
        val again = Eco.calls("b2c.member.add_cart").drop(1).map { it.query }
        assertTrue(again.toString(), listOf("103" to "1031", "101" to "1011").all { (g, p) -> again.any { "goods_id=$g" in it && "product_id=$p" in it } })
        Eco.await { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** In-store orders, one of them to review. */
    @Test
    fun storeOrdersShowAndOneCanBeReviewed() {
        list.findViewById<android.view.View>(R.id.rb_right).performClick()
        Eco.await { "伯图大药房(钟楼店)" in Eco.texts(list) }
        Eco.settle()
        val row = Eco.row(list.window.decorView, "伯图大药房(钟楼店)")
        assertTrue(Eco.texts(row).containsAll(listOf("全场8折", "优惠6.40元", "评价", "删除订单")))
        // The second shop's order offers no review.
        assertTrue("评价" !in Eco.texts(Eco.row(list.window.decorView, "仁和堂药店")))
        Eco.click(row, "评价")
        val edit = shadowOf(list).nextStartedActivity
        assertEquals(StoreEvaluationEditActivity::class.java.name, edit.component!!.className)
    }

    /** Check: once both in-store orders are deleted, the list says there are none. */
    @Test
    fun deletingTheLastStoreOrderShowsNoOrders() {
        list.findViewById<android.view.View>(R.id.rb_right).performClick()
        Eco.await { "仁和堂药店" in Eco.texts(list) }
        Eco.settle()
        // Each pass deletes one shop's order through its confirm dialog, then waits for the
        // (i+1)th request to the shopVerification delete path before the next pass.
        listOf("伯图大药房(钟楼店)", "仁和堂药店").forEachIndexed { i, shop ->
            Eco.click(Eco.row(list.window.decorView, shop), "删除订单")
            Eco.clickInDialog("确认")
            Eco.await { stubserver.StubServer.requests().count { it.path.endsWith("/shopVerification/delete") } == i + 1 }
            Eco.pause()
        }
        // With both orders gone, the no-data view becomes visible.
        Eco.await { list.findViewById<android.view.View>(R.id.v_storeOrderListNoData).visibility == android.view.View.VISIBLE }
    }
}
