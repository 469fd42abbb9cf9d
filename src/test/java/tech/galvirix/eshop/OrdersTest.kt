/*
 * Exercises the order screens against the stub server: the order list with paying, cancelling,
 * confirming receipt and deleting, the order detail, changing an order's address, shipment
 * tracking, and two answers the list must survive. Most tests open the list through openList, find
 * an order's card by its number text and tap a button inside it. Every confirmation goes through
 * the right-hand button of the dialog. Some tests first replace a stub answer with
 * StubServer.answer, using either a hand-written JSON body or an edited copy of a stub data file,
 * before starting the activity that requests it.
 */
package tech.galvirix.eshop

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopOrderDetailObj
import tech.galvirix.eshop.ui.activity.EShopAddressListActivity
import tech.galvirix.eshop.ui.activity.EShopLogisticsActivity
import tech.galvirix.eshop.ui.activity.EShopOrderCancelResultActivity
import tech.galvirix.eshop.ui.activity.EShopOrderDetailActivity
import tech.galvirix.eshop.ui.activity.EShopOrderListActivity

class OrdersTest : EShopTesting() {

    /**
     * Opens the list on tab 0 and waits until at least four cards are attached, because card
     * searches only attached children.
     */
    private fun openList(): Pair<EShopOrderListActivity, RecyclerView> {
        val activity = start(EShopOrderListActivity::class.java, Intent().putExtra("M_TAG", 0))
        val rv = { activity.findViewById<RecyclerView>(R.id.rv_orderItemList) }
        // Elvis binds tighter than >=, so a missing list counts as zero children.
        await { rv()?.childCount ?: 0 >= 4 }
        return activity to rv()
    }

    /** the card of order [orderId] */
    private fun card(rv: RecyclerView, orderId: String): View = (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { texts(it).contains("订单编号：$orderId") }

    /**
     * Taps the right-hand button of the dialog on screen, which each ask-first flow here uses to
     * confirm.
     */
    private fun confirmDialog() = dialogView().findViewById<View>(R.id.tv_rightBtn).performClick()

    /** The list shows each order with its state and total; paying a pending order ends unpaid without WeChat. */
    @Test
    fun ordersListAndPayPending() {
        val (activity, rv) = openList()
        // Tab 0 requests the list with status set to an empty string.
        assertTrue(EShopServer.requests("order/orderList")[0].body.contains("\"status\":\"\""))
        val shown = texts(rv)
        assertTrue(shown.toString(), shown.containsAll(listOf("待付款", "待发货", "待收货", "交易成功", "共2件商品，应付：", "￥89.80", "维生素C咀嚼片")))
        card(rv, "o3001").findViewById<View>(R.id.tv_orderPay).performClick()
        await { EShopServer.requests("pay/static/appUnifiedOrder").isNotEmpty() }
        // The payment request's outTradeNo is the order id prefixed with T, here To3001.
        assertTrue(EShopServer.requests("pay/static/appUnifiedOrder")[0].body.contains("outTradeNo=To3001"))
        await { latestToastText() == "你还未安装微信客户端" }
        card(rv, "o3003").performClick()
        // nextStartedActivity takes the intent off the queue. Tapping the card body rather than a
        // button opens the detail with the order id in M_ID.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EShopOrderDetailActivity::class.java.name, next.component!!.className)
        assertEquals("o3003", next.getStringExtra("M_ID"))
    }

    /** Cancel, confirm receipt and delete ask first; cancelling opens the result page at once, the others reload the list. */
    @Test
    fun cancelConfirmAndDeleteOrders() {
        val (activity, rv) = openList()
        card(rv, "o3001").findViewById<View>(R.id.tv_cancelPay).performClick()
        assertTrue(texts(dialogView()).contains("确定取消该订单？"))
        confirmDialog()
        // The result page has already started once the dialog is confirmed, before the cancel
        // request is seen, so this check comes before the wait.
        assertEquals(EShopOrderCancelResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        await { EShopServer.requests("order/cancel").isNotEmpty() }
        assertTrue(EShopServer.requests("order/cancel")[0].query.contains("orderId=o3001"))
        card(rv, "o3004").findViewById<View>(R.id.tv_confirmReceipt).performClick()
        assertTrue(texts(dialogView()).contains("确定收到商品？"))
        confirmDialog()
        card(rv, "o3005").findViewById<View>(R.id.tv_deleteOrder).performClick()
        assertTrue(texts(dialogView()).contains("确定删除该订单？"))
        confirmDialog()
        // The three list requests are the first load plus one reload each after confirm receipt
        // and delete. Waiting for all of them lets both request checks below run without waits of
        // their own.
        await { EShopServer.requests("order/del").isNotEmpty() && EShopServer.requests("order/orderList").size >= 3 }
        assertTrue(EShopServer.requests("order/confirmReceipt")[0].query.contains("orderId=o3004"))
        assertTrue(EShopServer.requests("order/del")[0].query.contains("orderId=o3005"))
    }

    /** The detail shows the state, the masked phone and the amounts, counts down and copies the order number. */
    @Test
    fun orderDetailShowsStateAndCopiesNumber() {
        val detail = start(EShopOrderDetailActivity::class.java, Intent().putExtra("M_ID", "o3001").putExtra("M_TYPE", "1"))
        // The order number text is awaited as the sign that the detail request has been answered.
        await { detail.findViewById<TextView>(R.id.tv_orderNum).text == "o3001" }
        val shown = texts(detail.window.decorView)
        // The phone is masked in its middle four digits, and ￥79.80 plus ￥10.00 gives the total of
        // ￥89.80.
        assertTrue(shown.toString(), shown.containsAll(listOf("等待支付", "张三    138****5678", "￥79.80", "￥10.00", "￥89.80")))
        // The countdown is awaited separately and starts at 15 minutes left.
        await { detail.findViewById<TextView>(R.id.tv_orderDisc).text.startsWith("剩余15分") }
        detail.findViewById<View>(R.id.tv_copyClick).performClick()
        // Copying puts the bare order number on the clipboard, without its label.
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("o3001", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", latestToastText())
    }

    /** Changing the address of a paid order sends the order and the new address. */
    @Test
    fun changeOrderAddress() {
        // M_STATE change makes the address list act on order o3003, whose current address a1 is
        // passed in M_IDS.
        val list = start(EShopAddressListActivity::class.java, Intent().putExtra("M_STATE", "change").putExtra("M_ID", "o3003").putExtra("M_IDS", "a1"))
        val rows = list.findViewById<ViewGroup>(R.id.ll_eSopAddressData)
        await { rows.childCount == 2 }
        assertTrue(texts(rows).containsAll(listOf("李四", "139****1111", "浙江省杭州市西湖区学院路2号")))
        // The second row is address a2. Picking it sends the change, shows a toast and finishes
        // the screen with RESULT_OK.
        rows.getChildAt(1).performClick()
        await { list.isFinishing }
        assertTrue(EShopServer.requests("order/updateOrderAddr")[0].query.let { it.contains("orderId=o3003") && it.contains("addrId=a2") })
        assertEquals("地址修改成功", latestToastText())
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
    }

    /** The shipment shows the carrier and number and its trace; copying the number; no number shows a hint. */
    @Test
    fun trackShipment() {
        val logistics = start(EShopLogisticsActivity::class.java, Intent().putExtra("M_ID", "SF100").putExtra("M_TYPE", "顺丰"))
        await { logistics.findViewById<RecyclerView>(R.id.rv_logistics).childCount == 2 }
        // The carrier name in M_TYPE becomes the code shunfeng in the query, next to the number
        // from M_ID.
        assertTrue(EShopServer.requests("order/query")[0].query.let { it.contains("com=shunfeng") && it.contains("num=SF100") })
        val shown = texts(logistics.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("顺丰快递：SF100", "派件中", "快递员 13812345678 正在派件", "已揽收")))
        logistics.findViewById<View>(R.id.tv_copyClick).performClick()
        assertEquals("复制成功", latestToastText())
        // Started without extras, the screen has no number and only shows the hint toast.
        start(EShopLogisticsActivity::class.java)
        assertEquals("没有物流信息", latestToastText())
    }

    /** After-sales for one goods of a two-goods order sends that goods alone; evaluating afterwards still sends both. */
    @Test
    fun itemAfterSalesKeepsTheOrderWhole() {
        // Both edits are plain text replacements, so they match only while the file keeps the
        // exact spacing of "status": "1" and of the orderItemList opening. The added item oio3002
        // goes to the front of that list.
        val data = File("stubs/server/data/life-mall-shops/V1.0.0/api/thirdpart/shop/order/orderInfo.json").readText()
            .replace("\"status\": \"1\"", "\"status\": \"5\"")
            .replace("\"orderItemList\": [", "\"orderItemList\": [{\"id\": \"oio3002\", \"title\": \"电子血压计\", \"picPath\": \"\", \"num\": 1, \"price\": 10.0, \"totalFee\": 10.0},")
        StubServer.answer(URI(EShopApi.apiOrderDetail).path, null, data)
        val detail = start(EShopOrderDetailActivity::class.java, Intent().putExtra("M_ID", "o3001"))
        val rows = detail.findViewById<ViewGroup>(R.id.ll_orderDetailRoot)
        // There are two rows because the order now holds two goods. Row 1 is therefore the stub's
        // own item oio3001, which after-sales must send alone.
        await { rows.childCount == 2 }
        rows.getChildAt(1).findViewById<View>(R.id.tv_aftermarket).performClick()
        val single = shadowOf(detail).nextStartedActivity.getSerializableExtra("M_OBJ") as EShopOrderDetailObj
        assertEquals(listOf("oio3001"), single.orderItemList!!.map { it.id })
        detail.findViewById<View>(R.id.tv_toEvaluate).performClick()
        // Evaluating passes the whole item list, which here is both goods.
        val evaluated = shadowOf(detail).nextStartedActivity.getSerializableExtra("M_OBJ") as List<*>
        assertEquals(2, evaluated.size)
    }

    /** An order item sent without a picture is listed (with the default image) instead of crashing the list. */
    @Test
    fun orderItemWithoutPictureIsListed() {
        // The listed item has no picPath field at all.
        stubserver.StubServer.answer(java.net.URI(tech.galvirix.eshop.api.EShopApi.apiOrderList).path, null,
            """{"code":200,"status":"true","data":{"records":[{"orderId":"o3009","status":"1","payment":39.9,"totalPieces":1,"orderItemList":[{"itemId":"i1001","orderId":"o3009","title":"维生素C咀嚼片","num":1,"price":39.9}]}]}}""")
        val activity = start(EShopOrderListActivity::class.java, Intent().putExtra("M_TAG", 0))
        await { activity.findViewById<RecyclerView>(R.id.rv_orderItemList)?.let { texts(it).contains("订单编号：o3009") } == true }
    }

    /** A failed delete leaves the listed orders on screen, pull-to-refresh included. */
    @Test
    fun failedDeleteKeepsTheList() {
        // The delete is answered with code 500, and its message is what the toast must show.
        stubserver.StubServer.answer(java.net.URI(tech.galvirix.eshop.api.EShopApi.apiOrderDelete).path, null, """{"code":500,"message":"删除失败"}""")
        val (_, rv) = openList()
        card(rv, "o3005").findViewById<View>(R.id.tv_deleteOrder).performClick()
        confirmDialog()
        await { latestToastText() == "删除失败" }
        // After the failure the list must still be shown, with the card still attached.
        assertTrue(rv.isShown && texts(rv).contains("订单编号：o3005"))
    }
}
