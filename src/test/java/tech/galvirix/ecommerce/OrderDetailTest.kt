/*
 * Robolectric tests of the order detail screen. The open helper starts it with order
 * 190320093012001, checks that the detail request carries that id, and waits for the title and the
 * number. The stub's detail answer is a received order, and the second test rewrites its
 * received_status from "1" to "2" before opening, to get a shipped order. Buttons on the screen
 * and on each goods row are checked by the activity they start, the dialog they show and the
 * request they send.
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
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyAfterActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceLogisticsActivity
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationEditActivity
import tech.galvirix.ecommerce.ui.activity.OrderInfoActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class OrderDetailTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    private fun open(): OrderInfoActivity {
        val detail = Eco.open(OrderInfoActivity::class.java, Intent().putExtra("M_ID", "190320093012001"))
        assertTrue(Eco.sent("b2c.order.app_get_order_detail").contains("order_id=190320093012001"))
        Eco.await { "订单详情" in Eco.texts(detail) && "190320093012001" in Eco.texts(detail) }
        // Returns only once the detail answer has been rendered.
        return detail
    }

    /** A received order: its delivery, goods, and per-goods review or after-sale. */
    @Test
    fun receivedOrderOffersReviewAndAfterSale() {
        val detail = open()
        val texts = Eco.texts(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf("已完成", "微信", "快递配送", "张三", "陕西 西安市 碑林区南大街1号",
            "顺丰速运", "SF1234567890", "连花清瘟胶囊 0.35g*24粒", "共计2件", "删除订单")))
        // A goods row is found from its name and walked up to its ll_childOrderInfoRootView root,
        // so button labels are searched within that goods only.
        val goods = Eco.childOf(Eco.viewWithText(detail.window.decorView, "连花清瘟胶囊 0.35g*24粒"), R.id.ll_childOrderInfoRootView)
        Eco.click(goods, "评价")
        val review = shadowOf(detail).nextStartedActivity
        assertEquals(GoodsEvaluationEditActivity::class.java.name, review.component!!.className)
        // The review screen receives the order id in M_ID.
        assertEquals("190320093012001", review.getStringExtra("M_ID"))
        Eco.click(goods, "申请售后")
        assertEquals(EcommerceApplyAfterActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        // the reviewed goods with an after-sale under way offers neither
        val other = Eco.childOf(Eco.viewWithText(detail.window.decorView, "板蓝根颗粒 10g*20袋"), R.id.ll_childOrderInfoRootView)
        assertTrue(Eco.texts(other).none { it == "评价" || it == "申请售后" })

        // Deleting asks in a dialog, sends the delete request with the order id, then finishes the
        // screen with RESULT_OK.
        Eco.click(detail, "删除订单")
        assertTrue(Eco.dialogTexts().contains("删除后订单无法恢复"))
        Eco.clickInDialog("删除")
        assertTrue(Eco.sent("b2c.order.app_order_del").contains("order_id=190320093012001"))
        Eco.await { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    /** A shipped order shows only its own buttons; it is tracked and its receipt confirmed. */
    @Test
    fun shippedOrderIsTrackedAndReceived() {
        val body = java.io.File(StubServer.DEFAULT_DATA_DIR + Eco.API + "/b2c.order.app_get_order_detail.json").readText()
        // Only received_status changes, so the rest of the order matches the received case.
        StubServer.answer(Eco.API, "b2c.order.app_get_order_detail", body.replace("\"received_status\": \"1\"", "\"received_status\": \"2\""))
        val detail = open()
        assertTrue(Eco.texts(detail).containsAll(listOf("待收货", "物流追踪", "确认收货")))
        // None of these labels may show once the order is awaiting receipt.
        assertTrue(Eco.texts(detail).none { it in listOf("删除订单", "退货", "再次购买", "邀请好友拼团", "付款", "退款") })
        Eco.click(detail, "物流追踪")
        val track = shadowOf(detail).nextStartedActivity
        assertEquals(EcommerceLogisticsActivity::class.java.name, track.component!!.className)
        // Tracking opens the logistics screen with the same order id in M_ID.
        assertEquals("190320093012001", track.getStringExtra("M_ID"))

        Eco.click(detail, "确认收货")
        assertTrue(Eco.dialogTexts().contains("商品是否已签收？"))
        Eco.clickInDialog("是")
        // Answering "是" sends the receipt request for this order.
        assertTrue(Eco.sent("b2c.goods.receipt_goods").contains("order_id=190320093012001"))
    }
}
