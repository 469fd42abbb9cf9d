package tech.galvirix.ecommerce

import android.view.View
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
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class CartTest {

    @After
    fun tearDown() = Eco.pause()

    private lateinit var cart: ShoppingCartActivity

    @Before
    fun setUp() {
        Eco.start()
        cart = Eco.open(ShoppingCartActivity::class.java)
        Eco.await { "购物车(2)" in Eco.texts(cart) }
        Eco.settle()
    }

    /** The row of the goods named [name]. */
    private fun row(name: String): View {
        var v = Eco.viewWithText(cart.window.decorView, name)
        while (v.id != R.id.rl_rootView) v = v.parent as View
        return v
    }

    /** Select a goods, see the total, and check out to the order confirmation. */
    @Test
    fun selectedGoodsGoToCheckOut() {
        row("复方感冒灵颗粒 14g*9袋").findViewById<View>(R.id.ll_selectState).performClick()
        assertTrue(Eco.texts(cart).containsAll(listOf("￥37.50", "去结算(1)")))

        Eco.click(cart, "去结算(1)")
        val next = shadowOf(cart).nextStartedActivity
        assertEquals(OrderConfirmationActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("102"), next.getParcelableArrayListExtra<GoodsObj>("M_OBJS")!!.map { it.goods_id })
    }

    /** Checks: no more than 99 of a goods, nor more than the stock; the server hears the capped count. */
    @Test
    fun quantityStopsAt99AndAtTheStock() {
        row("板蓝根颗粒 10g*20袋").findViewById<View>(R.id.iv_addGoods).performClick()
        assertEquals("最多只能购买99件哦!", latestToastText())
        val sent = Eco.sent("b2c.member.update_cart")
        assertTrue(sent, "goods_id=101" in sent && "num=99" in sent)

        Eco.await { Eco.calls("b2c.member.get_cart_info").size == 2 }
        Eco.pause()
        row("复方感冒灵颗粒 14g*9袋").findViewById<View>(R.id.iv_addGoods).performClick()
        assertEquals("已达库存上限", latestToastText())
    }

    /** In edit mode the selected goods are deleted after the confirmation. */
    @Test
    fun deletingSelectedGoodsAsksFirst() {
        row("板蓝根颗粒 10g*20袋").findViewById<View>(R.id.ll_selectState).performClick()
        cart.findViewById<View>(R.id.rl_ljtb_right_layout).performClick()
        Eco.click(cart, "删除所选(1)")
        assertTrue(Eco.dialogTexts().contains("确定删除所选商品？"))
        Eco.clickInDialog("确定")
        val sent = Eco.sent("b2c.member.remove_cart")
        assertTrue(sent, "goods_id=101" in sent && "product_id=1011" in sent)
    }

    /** Of the selected goods, one out of stock is left out of the check-out. */
    @Test
    fun checkOutLeavesOutGoodsOutOfStock() {
        val body = java.io.File(stubserver.StubServer.DEFAULT_DATA_DIR + Eco.API + "/b2c.member.get_cart_info.json").readText()
        stubserver.StubServer.answer(Eco.API, "b2c.member.get_cart_info", body.replace("\"store_real\": \"3\"", "\"store_real\": \"0\""))
        cart = Eco.open(ShoppingCartActivity::class.java)
        Eco.await { "购物车(2)" in Eco.texts(cart) }
        Eco.settle()
        Eco.click(cart, "全选")
        Eco.click(cart, "去结算(2)")
        assertEquals(listOf("101"), shadowOf(cart).nextStartedActivity.getParcelableArrayListExtra<GoodsObj>("M_OBJS")!!.map { it.goods_id })
    }

    /** Check: a cart whose goods and order carry promotion lists shows its goods. */
    @Test
    fun cartWithPromotionListsShows() {
        stubserver.StubServer.answer(Eco.API, "b2c.member.get_cart_info", """{"code":200,"statusCode":200,"status":"true","message":"success","data":{"order_promotion":[],"object":{"goods":[
            {"goods_id":"101","product_id":"1011","name":"板蓝根颗粒 10g*20袋","price":"15.80","quantity":"1","store":"150","store_real":"150","pic":"","promotion":[]}]}}}""")
        cart = Eco.open(ShoppingCartActivity::class.java)
        Eco.await { "购物车(1)" in Eco.texts(cart) }
    }

    /** Check: 99 of a goods with exactly 100 in stock; plus keeps 99 and says so. */
    @Test
    fun plusStopsAt99WhenTheStockIs100() {
        cartWithStock100().findViewById<View>(R.id.iv_addGoods).performClick()
        assertEquals("最多只能购买99件哦!", latestToastText())
        val sent = Eco.sent("b2c.member.update_cart")
        assertTrue(sent, "num=99" in sent)
    }

    /** Check: 100 typed in the count dialog for that goods gives 99 and says so. */
    @Test
    fun typedCountStopsAt99WhenTheStockIs100() {
        cartWithStock100().findViewById<View>(R.id.tv_goodsNum).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.et_goodsNum).setText("100")
        assertEquals("最多只能购买99件哦!", latestToastText())
        dialog.findViewById<View>(R.id.tv_confirmDes).performClick()
        val sent = Eco.sent("b2c.member.update_cart")
        assertTrue(sent, "num=99" in sent)
    }

    /** The cart opened again holding 99 of one goods with 100 in stock; its row. */
    private fun cartWithStock100(): View {
        stubserver.StubServer.answer(Eco.API, "b2c.member.get_cart_info", """{"code":200,"statusCode":200,"status":"true","message":"success","accessToken":"shop-token-101","data":{"object":{"goods":[
            {"goods_id":"101","product_id":"1011","name":"板蓝根颗粒 10g*20袋","price":"15.80","mktprice":"19.90","quantity":"99","store":"100","store_real":"100","pic":""}]}}}""")
        cart = Eco.open(ShoppingCartActivity::class.java)
        Eco.await { "购物车(1)" in Eco.texts(cart) }
        Eco.settle()
        return row("板蓝根颗粒 10g*20袋")
    }
}
