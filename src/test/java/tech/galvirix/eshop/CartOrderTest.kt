/*
 * Drives the shopping cart, order confirmation and payment result screens under Robolectric,
 * checking both what the screens show and the request bodies the app sends. Each test starts an
 * activity with start, waits with await until the expected texts or requests appear, acts on views
 * by id, and reads EShopServer.requests for the matching path. Screens are handed on either by
 * reading the intent the previous activity started or by building that intent directly, as
 * confirmScreen does. A StubServer.answer override is set before the screen is started, because
 * the screen sends its requests as soon as it starts.
 */
package tech.galvirix.eshop

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.ui.activity.EShopOrderConfirmActivity
import tech.galvirix.eshop.ui.activity.EShopOrderPaymentResultActivity
import tech.galvirix.eshop.ui.activity.EShopShoppingCartActivity

class CartOrderTest : EShopTesting() {

    /** the goods row of the cart titled [title] */
    private fun goodsRow(cart: EShopShoppingCartActivity, title: String): View {
        // The cart is expected to hold one shop, so its first row is that shop and its nested list
        // holds the goods rows. Only rows already bound are searched, and first throws
        // NoSuchElementException when no row has the title.
        val shop = cart.findViewById<RecyclerView>(R.id.rv_shoppingCart).getChildAt(0)
        val goods = shop.findViewById<RecyclerView>(R.id.rv_shoppingList)
        return (0 until goods.childCount).map { goods.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_goodsName).text == title }
    }

    /** The cart groups goods by shop; ticking and stepping prices the choice, edit mode deletes, checkout takes the ticked goods, address and invoice flag. */
    @Test
    fun cartSelectsPricesDeletesAndChecksOut() {
        val cart = start(EShopShoppingCartActivity::class.java)
        // Waits for both the shop row and the address label, because either one may be filled in
        // first.
        await { cart.findViewById<RecyclerView>(R.id.rv_shoppingCart).childCount == 1 && cart.findViewById<TextView>(R.id.tv_cartAddres).text.contains("文三路1号") }
        assertTrue(texts(cart.window.decorView).containsAll(listOf("伯图健康", "维生素C咀嚼片 红", "已下架的商品", "失效")))
        val row = goodsRow(cart, "维生素C咀嚼片 红")
        // Ticking the item and then stepping its count each reprice the choice. The test does not
        // compute the total itself; it waits for the shown amount and the count of 3 on the settle
        // button.
        row.findViewById<View>(R.id.iv_goodsSelect).performClick()
        row.findViewById<View>(R.id.tv_goodsNumAdd).performClick()
        await { cart.findViewById<TextView>(R.id.tv_totalPrice).text == "¥79.80" }
        assertEquals("结算(3)", cart.findViewById<TextView>(R.id.tv_toSettlement).text.toString())
        // last() takes the newest price query, the one sent after the step, so its body carries
        // num 3 for i1001.
        val priced = EShopServer.requests("order/queryOrderTotalFee").last().body
        assertTrue(priced, priced.contains("\"itemId\":\"i1001\",\"num\":3"))
        // in edit mode the whole ticked shop is ticked, sold-out goods too; untick the one to keep and delete
        val jtb = cart.findViewById<JniTopBar>(R.id.jb_shoppingCartTitle)
        // The top bar's right area toggles edit mode. settle lets the rows rebind before the
        // delete button's visibility is checked.
        jtb.rl_ljtb_right_layout.performClick()
        settle()
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.tv_deleteSelect).visibility)
        goodsRow(cart, "维生素C咀嚼片 红").findViewById<View>(R.id.iv_goodsSelect).performClick()
        // Keeps the current first entry of the private mDatas list. The reload wait further down
        // compares it by identity (!==), so it only passes once new objects replace the old ones.
        val shown = ReflectionHelpers.getField<List<Any>>(cart, "mDatas").first()
        cart.findViewById<View>(R.id.tv_deleteSelect).performClick()
        await { EShopServer.requests("cart/deleteCartItem").isNotEmpty() }
        // After i1001 is unticked, only the other ticked item, i1009, may appear in itemIds.
        assertTrue(EShopServer.requests("cart/deleteCartItem")[0].body.contains("\"itemIds\":[\"i1009\"]"))
        jtb.rl_ljtb_right_layout.performClick()
        // Leaving edit mode reloads the cart. The wait needs a second getCartList request and a
        // new first entry in mDatas, so the rows clicked next are bound from the reloaded data.
        await { EShopServer.requests("cart/getCartList").size == 2 && ReflectionHelpers.getField<List<Any>>(cart, "mDatas").firstOrNull().let { it != null && it !== shown } }
        settle()
        goodsRow(cart, "维生素C咀嚼片 红").findViewById<View>(R.id.iv_goodsSelect).performClick()
        cart.findViewById<View>(R.id.tv_toSettlement).performClick()
        // nextStartedActivity removes the recorded intent from the queue, so it is read only once
        // and kept in next.
        val next = shadowOf(cart).nextStartedActivity
        assertEquals(EShopOrderConfirmActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_SHOPPING_CART", false))
        // The confirm screen receives the address shown in the cart, a1, as a serialized
        // EShopAddressObj.
        assertEquals("a1", (next.getSerializableExtra("ADDRES_OBJ") as EShopAddressObj).addrId)
        @Suppress("UNCHECKED_CAST")
        val goods = next.getSerializableExtra("GOODS_LIST") as ArrayList<OrderGoodsBean>
        // Flattens the goods of every shop into one list. Only the ticked i1001 may be passed on;
        // the deleted and unticked rows must be absent.
        assertEquals(listOf("i1001"), goods.flatMap { it.goodsList!! }.map { it.goodsId })
        // The invoice flag is passed as the string "1", not as a boolean.
        assertEquals("1", next.getStringExtra("INVOICE_STATE"))
    }

    /** A long press asks before deleting a cart item. */
    @Test
    fun longPressAsksBeforeDeleting() {
        val cart = start(EShopShoppingCartActivity::class.java)
        await { cart.findViewById<RecyclerView>(R.id.rv_shoppingCart).childCount == 1 }
        goodsRow(cart, "维生素C咀嚼片 红").performLongClick()
        assertTrue(texts(dialogView()).contains("确定要将商品删除吗？"))
        // In this dialog tv_leftBtn is the button that confirms the delete. The request that
        // follows names i1001, the row that was long-pressed.
        dialogView().findViewById<View>(R.id.tv_leftBtn).performClick()
        await { EShopServer.requests("cart/deleteCartItem").isNotEmpty() }
        assertTrue(EShopServer.requests("cart/deleteCartItem")[0].body.contains("\"itemIds\":[\"i1001\"]"))
    }

    /**
     * Builds the buy-now entry: one shop with one goods line of 2 pieces at 39.90,
     * IS_SHOPPING_CART false and invoices allowed ("1"). The 2 × 39.90 = 79.80 here is the goods
     * amount the tests expect to see.
     */
    private fun confirmScreen(): EShopOrderConfirmActivity {
        val goods = OrderGoodsBean("伯图健康", "BotuShop", 1, arrayListOf(OrderGoodsInfo(goodsId = "i1001", goodsName = "维生素C咀嚼片", goodsNum = 2, goodsPrice = "39.90")))
        return start(EShopOrderConfirmActivity::class.java, Intent().putExtra("GOODS_INFO", goods)
            .putExtra("IS_SHOPPING_CART", false).putExtra("INVOICE_STATE", "1"))
    }

    /**
     * A filled tv_orderMoney shows that the totals have arrived, so a test can submit without
     * racing the price and freight answers.
     */
    private fun buyNow(): EShopOrderConfirmActivity {
        val order = confirmScreen()
        await { order.findViewById<TextView>(R.id.tv_orderMoney).text.isNotEmpty() }
        return order
    }

    /** The order shows address and totals, is created per seller, and its payment ends unpaid without WeChat. */
    @Test
    fun confirmCreatesTheOrderAndPaymentEndsUnpaid() {
        val order = buyNow()
        val shown = texts(order.window.decorView)
        // ¥79.80 is 2 × 39.90 from confirmScreen, ¥10.00 is the further charge, and ¥89.80 is
        // their sum.
        assertTrue(shown.toString(), shown.containsAll(listOf("张三", "13812345678", "浙江省杭州市西湖区文三路1号", "共2件商品", "¥79.80", "¥10.00", "¥89.80")))
        order.findViewById<EditText>(R.id.et_remarks).setText("请尽快发货")
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        // Waits for the payment request, which is only sent once the order has been created, so
        // addOrder is already logged when it is read.
        await { EShopServer.requests("pay/static/appUnifiedOrder").isNotEmpty() }
        val created = EShopServer.requests("order/addOrder")[0].body
        // cartCode "0" goes with the buy-now entry (IS_SHOPPING_CART false), and num 2 is the
        // count from confirmScreen.
        assertTrue(created, created.contains("\"addId\":\"a1\"") && created.contains("\"cartCode\":\"0\"") && created.contains("\"buyerMessage\":\"请尽快发货\"") && created.contains("\"num\":2"))
        assertTrue(EShopServer.requests("pay/static/appUnifiedOrder")[0].body.contains("outTradeNo=T3001"))
        // Without WeChat the payment stops at this toast, and the confirm screen stays open rather
        // than finishing.
        await { latestToastText() == "你还未安装微信客户端" }
        assertTrue(!order.isFinishing)
    }

    /** Without an address the order offers to add one; submitting asks for an address and creates no order. */
    @Test
    fun submitWithoutAddressAsksForOne() {
        // An empty arr means no address can be chosen, so the screen shows the add-address row
        // instead.
        StubServer.answer(URI(EShopApi.apiAddressQuery).path, null, """{"code":200,"status":"true","data":{"arr":[]}}""")
        val order = confirmScreen()
        await { order.findViewById<TextView>(R.id.tv_orderPrice).text.isNotEmpty() }
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.cl_addAddres).visibility)
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        // The toast is checked straight after the click because the address check happens before
        // any request. settle then gives a stray request the chance to be logged before the test
        // asserts that none was.
        assertEquals("请选择地址", latestToastText())
        settle()
        assertTrue(EShopServer.requests("order/addOrder").isEmpty())
    }

    /** While the freight is unknown (its request failed), submitting only asks for price and freight again. */
    @Test
    fun submitWithUnknownFreightOnlyAsksAgain() {
        // A code 500 answer with a message makes the freight request fail, so the freight stays
        // unknown and the message is shown as a toast.
        StubServer.answer(URI(EShopApi.apiOrderAddresFreight).path, null, """{"code":500,"message":"运费查询失败"}""")
        val order = confirmScreen()
        await { latestToastText() == "运费查询失败" }
        // Opening the screen sends one price query. Submitting must resend both the freight and
        // the price queries, which makes two of each, and must not create an order.
        assertEquals(1, EShopServer.requests("order/queryOrderTotalFee").size)
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        // The first toast was the freight error; the second comes from the repeated failing
        // freight request.
        await { ShadowToast.shownToastCount() == 2 }
        assertEquals(2, EShopServer.requests("order/getOrderFreight").size)
        assertEquals(2, EShopServer.requests("order/queryOrderTotalFee").size)
        assertTrue(EShopServer.requests("order/addOrder").isEmpty())
    }

    /** Goods that allow an invoice show its row; the invoice needs a title, a company title also the taxpayer number; the title keeps letters, digits and Chinese only. */
    @Test
    fun invoiceChecksTitleAndTaxpayer() {
        // Reaches the confirm screen from the goods detail through buy-now, so the screen receives
        // the extras the detail builds. follow checks the started class and opens it with that
        // intent.
        val detail = start(EShopDetailsOptActivity::class.java, Intent().putExtra("GOODS_ID", "g1001"))
        await { EShopServer.requests("goods/static/searchMore").isNotEmpty() }
        detail.findViewById<View>(R.id.tv_purchase).performClick()
        dialogView().findViewById<View>(R.id.tv_affirm).performClick()
        val order = follow(detail, EShopOrderConfirmActivity::class.java)
        await { order.findViewById<TextView>(R.id.tv_orderMoney).text.isNotEmpty() }
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.cl_invoice).visibility)
        order.findViewById<View>(R.id.cl_invoice).performClick()
        val dialog = dialogView()
        // Affirming with an empty title is refused with the title toast.
        dialog.findViewById<View>(R.id.tv_affirm).performClick()
        assertEquals("请填写发票抬头", latestToastText())
        // rb_riseBtn_2 selects the company title, which also requires a taxpayer number.
        dialog.findViewById<View>(R.id.rb_riseBtn_2).performClick()
        dialog.findViewById<EditText>(R.id.et_invoiceRise).setText("伯图-科技 公司")
        // The field filters what is typed: the hyphen and the space are dropped, while Chinese
        // characters, letters and digits stay.
        assertEquals("伯图科技公司", dialog.findViewById<EditText>(R.id.et_invoiceRise).text.toString())
        dialog.findViewById<View>(R.id.tv_affirm).performClick()
        assertEquals("请填写纳税人识别号", latestToastText())
        dialog.findViewById<EditText>(R.id.et_invoiceTaxpayer).setText("91330000")
        dialog.findViewById<View>(R.id.tv_affirm).performClick()
        // Once affirmed, the invoice row shows the invoice kind and the title joined by a hyphen,
        // and the same title and taxpayer number go into addOrder.
        assertEquals("普通发票-伯图科技公司", order.findViewById<TextView>(R.id.tv_invoice).text.toString())
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        await { EShopServer.requests("order/addOrder").isNotEmpty() }
        val created = EShopServer.requests("order/addOrder")[0].body
        assertTrue(created, created.contains("\"invoiceHead\":\"伯图科技公司\"") && created.contains("\"taxpayersNumber\":\"91330000\""))
    }

    /** A failed payment offers to pay again, which asks for the payment once more. */
    @Test
    fun failedPaymentCanBeRetried() {
        // A result of -1 shows the failure screen. T3001 is the trade number that the retry must
        // send again as outTradeNo.
        val result = start(EShopOrderPaymentResultActivity::class.java, Intent().putExtra("M_PAY_RESULT", -1)
            .putExtra("M_ORDER_NUMBER", "T3001").putExtra("M_ESHOP_ORDER_ID", "o3001"))
        assertEquals("支付失败", result.findViewById<TextView>(R.id.tv_paymentResult).text.toString())
        // On a failed payment tv_back pays again rather than going back.
        result.findViewById<TextView>(R.id.tv_back).performClick()
        await { EShopServer.requests("pay/static/appUnifiedOrder").isNotEmpty() }
        assertTrue(EShopServer.requests("pay/static/appUnifiedOrder")[0].body.contains("outTradeNo=T3001"))
    }

    /** the address list with the default address a1 second */
    private fun answerDefaultAddressSecond() = StubServer.answer(URI(EShopApi.apiAddressQuery).path, null, """{"code":200,"status":"true","data":{"arr":[
        {"addrId":"a2","receiverName":"李四","receiverMobile":"13900001111","receiverState":"浙江省","receiverCity":"杭州市","receiverDistrict":"西湖区","receiverAddress":"学院路2号","df":0},
        {"addrId":"a1","receiverName":"张三","receiverMobile":"13812345678","receiverState":"浙江省","receiverCity":"杭州市","receiverDistrict":"西湖区","receiverAddress":"文三路1号","df":1}]}}""")

    /** The order picks the default address even when it is not the first of the list. */
    @Test
    fun confirmPicksTheDefaultAddress() {
        // a2 comes first with df 0 and a1 second with df 1; the screen must pick the df 1 entry,
        // not the first one.
        answerDefaultAddressSecond()
        val order = buyNow()
        assertEquals("浙江省杭州市西湖区文三路1号", order.findViewById<TextView>(R.id.tv_addres).text.toString())
    }

    /** The address chosen in the cart stays when the addresses are reloaded. */
    @Test
    fun cartAddressStaysOnAddressReload() {
        answerDefaultAddressSecond()
        val chosen = EShopAddressObj().apply {
            addrId = "a2"; receiverName = "李四"; receiverMobile = "13900001111"; receiverState = "浙江省"
            receiverCity = "杭州市"; receiverDistrict = "西湖区"; receiverAddress = "学院路2号"; df = 0
        }
        val goods = OrderGoodsBean("伯图健康", "BotuShop", 1, arrayListOf(OrderGoodsInfo(goodsId = "i1001", goodsName = "维生素C咀嚼片", goodsNum = 2, goodsPrice = "39.90")))
        // Enters from the cart with a2 already chosen, while the address list marks a1 as the
        // default.
        val order = start(EShopOrderConfirmActivity::class.java, Intent().putExtra("IS_SHOPPING_CART", true)
            .putExtra("ADDRES_OBJ", chosen).putExtra("GOODS_LIST", arrayListOf(goods)).putExtra("INVOICE_STATE", "0"))
        // The broadcast makes the screen reload the address list.
        LocalBroadcastManager.getInstance(order).sendBroadcast(Intent("BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA"))
        // Waits for at least two freight requests for a2, the one at start and the one after the
        // reload, so the check runs after the reload has been handled.
        await { EShopServer.requests("addr/getAddrList").isNotEmpty() && EShopServer.requests("order/getOrderFreight").count { it.body.contains("\"addrId\":\"a2\"") } >= 2 }
        assertEquals("浙江省杭州市西湖区学院路2号", order.findViewById<TextView>(R.id.tv_addres).text.toString())
    }

    /** Unticking the goods before the price of the tick arrives keeps the total at ¥0.00. */
    @Test
    fun lateCartPriceDoesNotOverwriteTheTotal() {
        val cart = start(EShopShoppingCartActivity::class.java)
        await { cart.findViewById<RecyclerView>(R.id.rv_shoppingCart).childCount == 1 }
        val select = goodsRow(cart, "维生素C咀嚼片 红").findViewById<View>(R.id.iv_goodsSelect)
        // Ticks and at once unticks, so the price answer for the tick arrives after the untick.
        select.performClick()
        select.performClick()
        await { EShopServer.requests("order/queryOrderTotalFee").isNotEmpty() }
        // drain lets the late price answer reach the main looper. The total must still read ¥0.00,
        // the value for nothing ticked.
        drain()
        assertEquals("¥0.00", cart.findViewById<TextView>(R.id.tv_totalPrice).text.toString())
    }

    /** An invoice refused for want of a title and then closed is not asked for with the order. */
    @Test
    fun refusedInvoiceIsNotOrdered() {
        val order = buyNow()
        order.findViewById<View>(R.id.cl_invoice).performClick()
        dialogView().findViewById<View>(R.id.tv_affirm).performClick()
        assertEquals("请填写发票抬头", latestToastText())
        // Closing the dialog after the refused title must leave no invoice, so addOrder carries an
        // empty invoiceHead.
        dialogView().findViewById<View>(R.id.iv_affirmClose).performClick()
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        await { EShopServer.requests("order/addOrder").isNotEmpty() }
        val created = EShopServer.requests("order/addOrder")[0].body
        assertTrue(created, created.contains("\"invoiceHead\":\"\""))
    }

    /** Once no address is left, the cart's address dialog offers to add one instead of an address shown before. */
    @Test
    fun addressDialogWithoutAddressesOffersToAddOne() {
        val first = start(EShopShoppingCartActivity::class.java)
        await { first.findViewById<TextView>(R.id.tv_cartAddres).text.contains("文三路1号") }
        first.findViewById<View>(R.id.cl_cartAddres).performClick()
        // The first cart opens the address dialog while addresses still exist and then closes it.
        dialogView().findViewById<View>(R.id.iv_affirmClose).performClick()
        StubServer.answer(URI(EShopApi.apiAddressQuery).path, null, """{"code":200,"status":"true","data":{"arr":[]}}""")
        val cart = start(EShopShoppingCartActivity::class.java)
        // A non-null addresList shows that the empty address answer has been handled before the
        // dialog is opened.
        await { ReflectionHelpers.getField<Any?>(cart, "addresList") != null }
        cart.findViewById<View>(R.id.cl_cartAddres).performClick()
        dialogView().findViewById<View>(R.id.tv_affirm).performClick()
        // Affirming with no addresses resets the label to the prompt and starts the add-address
        // screen, instead of keeping the address shown before.
        assertEquals("请选择收货地址", cart.findViewById<TextView>(R.id.tv_cartAddres).text.toString())
        assertEquals("tech.galvirix.eshop.ui.activity.EShopAddressAddActivity", shadowOf(cart).nextStartedActivity.component!!.className)
    }
}
