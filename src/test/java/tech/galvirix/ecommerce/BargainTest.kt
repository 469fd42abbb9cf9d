package tech.galvirix.ecommerce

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
import tech.galvirix.ecommerce.ui.activity.BargainOrderActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceBargainingListActivity
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class BargainTest {

    private lateinit var page: GoodDetailActivity

    @Before
    fun setUp() {
        Eco.start()
        page = Eco.open(GoodDetailActivity::class.java, Intent().putExtra("M_ID", "201").putExtra("M_IDS", "2011").putExtra("M_TYPE", "2"))
    }

    @After
    fun tearDown() = Eco.pause()

    /** From the bargain page, the other bargains: progress, helpers, and each opens its page. */
    @Test
    fun othersBargainsShowTheirProgress() {
        Eco.bridge(page, "lookOtherBargain")
        val list = Eco.follow(page, EcommerceBargainingListActivity::class.java)
        Eco.await { "12人已砍成功" in Eco.texts(list) }
        Eco.settle()
        assertTrue(Eco.texts(list).containsAll(listOf("砍价", "阿莫西林胶囊 0.25g*24粒", "3.50元", "24.00元", "参与砍价", "30人已砍成功", "进行中")))
        Eco.click(list, "维生素C片 100片")
        val next = Eco.follow(list, GoodDetailActivity::class.java)
        assertEquals("2", next.intent.getStringExtra("M_TYPE"))
        assertEquals("202", next.intent.getStringExtra("M_ID"))
    }

    /** A bargain order shows its helpers and is submitted as a bargain order. */
    @Test
    fun bargainOrderIsSubmitted() {
        Eco.bridge(page, "bargainOrder", """{"goods_id":"201","product_id":"2011","name":"阿莫西林胶囊 0.25g*24粒","price":"1.00","quantity":"1","helpFriendNum":"3","activityStates":"istrue","friendInfo":"a.png,b.png,c.png","action_id":"77"}""")
        val order = Eco.follow(page, BargainOrderActivity::class.java)
        assertTrue(Eco.texts(order).containsAll(listOf("阿莫西林胶囊 0.25g*24粒", "1.00", "3人砍价成功")))
        assertEquals(android.view.View.VISIBLE, order.findViewById<android.view.View>(R.id.iv_bargainHead3).visibility)
        assertEquals(android.view.View.GONE, order.findViewById<android.view.View>(R.id.iv_bargainHead4).visibility)

        Eco.tap(order.findViewById(R.id.tv_bargainOrderConfirm))
        val confirm = Eco.follow(order, OrderConfirmationActivity::class.java)
        assertEquals("2", confirm.intent.getStringExtra("M_TYPE"))
        Eco.await { "快递配送" in Eco.texts(confirm) }
        Eco.click(confirm, "快递配送")
        Eco.click(confirm, "提交订单")
        val sent = Eco.sent("b2c.goods.app_createkjorder")
        assertTrue(sent, "action_id=77" in sent && "goods_id=201" in sent && "ship_name=张三" in sent)
    }
}
