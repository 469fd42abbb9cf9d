/*
 * Robolectric tests of the order confirmation screen. setUp opens it with one goods (product 1011,
 * price 15.80, quantity 2) in M_OBJS and page kind "3", then waits until the server's delivery
 * methods show. Tests pick a delivery method by its text, submit, and read the b2c.order.create1
 * request or the latest toast. The pickup test hands the store picker's result back by hand
 * through the activity shadow.
 */
package tech.galvirix.ecommerce

import android.app.Activity
import android.content.Intent
import android.widget.EditText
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
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.bean.GoodsObj
import tech.galvirix.ecommerce.ui.activity.EcommercePayActivity
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class OrderConfirmTest {

    /**
     * Reassigned in setUp before every test.
     */
    private lateinit var screen: OrderConfirmationActivity

    @Before
    fun setUp() {
        Eco.start()
        val goods = GoodsObj().apply { goods_id = "101"; product_id = "1011"; name = "板蓝根颗粒 10g*20袋"; price = "15.80"; quantity = "2" }
        val intent = Intent().putParcelableArrayListExtra("M_OBJS", arrayListOf(goods)).putExtra("M_TYPE", "3")
        screen = Eco.open(OrderConfirmationActivity::class.java, intent)
        Eco.await { "快递配送" in Eco.texts(screen) }
    }

    @After
    fun tearDown() = Eco.pause()

    /**
     * Delivery methods are chosen by clicking their label.
     */
    private fun pick(method: String) = Eco.click(screen, method)

    /** Default address and delivery methods from the server; a normal order is created and goes to payment. */
    @Test
    fun normalOrderIsCreatedAndGoesToPayment() {
        // "￥31.60" is 15.80 × 2, the price times the quantity of the one goods.
        assertTrue(Eco.texts(screen).containsAll(listOf("张三", "13800000001", "陕西西安市碑林区南大街1号", "仅支持距离3公里以内配送", "共2件商品", "￥31.60")))
        pick("快递配送")
        screen.findViewById<EditText>(R.id.et_orderNote).setText("工作日送")
        Eco.click(screen, "提交订单")

        val sent = Eco.sent("b2c.order.create1")
        // The trailing comma and ampersand check that the product id and amount end as list values
        // and that shipping_id is exactly 1 for express delivery.
        assertTrue(sent, listOf("ship_name=张三", "product_id=1011,", "amount=2,", "shipping_id=1&", "mark_text=工作日送").all { it in sent })
        // Payment starts only once the create request is answered, so the test waits for a started
        // activity.
        Eco.await { shadowOf(screen).peekNextStartedActivity() != null }
        val pay = shadowOf(screen).nextStartedActivity
        assertEquals(EcommercePayActivity::class.java.name, pay.component!!.className)
        assertEquals("190326112531537", pay.getStringExtra("M_ORDER_NUMBER"))
        // The payment amount passed on is the order total, 31.60.
        assertEquals("31.60", pay.getStringExtra("M_PAYMENT_AMOUNT"))
    }

    /** Pickup needs a store; the store picked nearby goes into the order. */
    @Test
    fun pickupNeedsAStore() {
        // Submitting with no delivery method picked gives a toast and sends no order.
        Eco.click(screen, "提交订单")
        assertEquals("请选择配送方式", latestToastText())

        pick("门店自提")
        Eco.click(screen, "提交订单")
        assertEquals("请选择门店", latestToastText())

        (Eco.up(Eco.viewWithText(screen.window.decorView, "门店自提"), R.id.ll_selectState).parent as android.view.View)
            .findViewById<android.view.View>(R.id.ll_next).performClick()
        // The next button, reached from the pickup option's ll_selectState row through its parent,
        // starts the nearby-store picker for a result.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals("tech.galvirix.drug.ui.activity.DrugNear3kmByDrugstoreActivity", picker.intent.component!!.className)
        // The picker's result carries the store as a JSON string in M_OBJ. Its id 501 and its name
        // are then used.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("M_OBJ", """{"drugstoreId":"501","drugstoreName":"伯图大药房(钟楼店)"}"""))
        assertTrue(Eco.texts(screen).contains("伯图大药房(钟楼店)"))

        Eco.click(screen, "提交订单")
        val sent = Eco.sent("b2c.order.create1")
        // Pickup sends the picked store's id and shipping_id 9.
        assertTrue(sent, "store_id=501" in sent && "shipping_id=9&" in sent)
    }

    /** Check: a goods without coupons says so. */
    @Test
    fun noCouponsToChoose() {
        Eco.click(screen, "优惠券")
        Eco.await { latestToastText() == "暂无可用优惠券" }
    }

    /** Check: a goods without a quantity (the goods page's buy-now may send one) counts as one. */
    @Test
    fun goodsWithoutQuantityCountsAsOne() {
        // The quantity field is left unset on this goods.
        val goods = GoodsObj().apply { goods_id = "101"; product_id = "1011"; name = "板蓝根颗粒 10g*20袋"; price = "15.80" }
        val one = Eco.open(OrderConfirmationActivity::class.java, Intent().putParcelableArrayListExtra("M_OBJS", arrayListOf(goods)).putExtra("M_TYPE", "3"))
        // A missing quantity counts as 1, so the total equals the unit price, ￥15.80.
        assertTrue(Eco.texts(one).toString(), Eco.texts(one).containsAll(listOf("共1件商品", "￥15.80")))
    }
}
