package tech.galvirix.eshop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.net.URI
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.android.baselib.util.USpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.botulib.service.command.MEcommerceCommandOperate
import tech.galvirix.eshop.afinal.EShopIntentKeys
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.vlayout.BaseAdapter
import tech.galvirix.eshop.vlayout.BaseDelegateAdapter
import tech.galvirix.eshop.vlayout.BaseHolder

class GoodsDetailTest : EShopTesting() {

    private fun openDetail(): EShopDetailsOptActivity {
        val activity = start(EShopDetailsOptActivity::class.java, Intent().putExtra("GOODS_ID", "g1001"))
        await { EShopServer.requests("goods/static/searchMore").isNotEmpty() && texts(activity.window.decorView).contains("商品评价(9999+)") }
        return activity
    }

    /** the option labelled [name] in the spec dialog */
    private fun option(name: String): View {
        val all = ArrayList<View>()
        dialogView().findViewsWithText(all, name, View.FIND_VIEWS_WITH_TEXT)
        return all.first { it.id == R.id.tv_flowItem }
    }

    /** The detail shows the goods, the review head with the capped count, the masked reviewer and more goods. */
    @Test
    fun detailShowsGoodsReviewsAndMore() {
        val activity = openDetail()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("维生素C咀嚼片", "39.90", "每日一片", "138****5678", "很好用")))
        assertTrue(EShopServer.requests("goods/static/getGoodsItems")[0].query.contains("goodsId=g1001"))
        assertTrue(EShopServer.requests("estimate/static/queryBygoodsEstimate")[0].body.contains("\"commodityId\":\"g1001\""))
    }

    /** Goods whose first item has no spec show without one: the spec line gives just the count, and the spec dialog opens. */
    @Test
    fun firstItemWithoutSpecStillShows() {
        val data = File("stubs/server/data/life-mall-shops/V1.0.0/api/thirdpart/shop/goods/static/getGoodsInfo.json").readText()
            .replace("\"spec\": \"{\\\"颜色\\\":\\\"红\\\"}\"", "\"spec\": null")
        StubServer.answer(URI(EShopApi.apiGoodsDetail).path, null, data)
        val activity = openDetail()
        assertEquals("1件", activity.findViewById<TextView>(R.id.tv_norms).text.toString())
        // the spec dialog's option rows look the spec up on threads of their own: none may crash
        val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            activity.findViewById<View>(R.id.cl_selectNorms).performClick()
            drain()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertTrue(texts(dialogView()).contains("蓝"))
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The spec dialog keeps at least one piece, stops at the stock, and refuses a sold-out spec. */
    @Test
    fun specDialogChecksQuantityAndStock() {
        val activity = openDetail()
        activity.findViewById<View>(R.id.cl_selectNorms).performClick()
        val dialog = dialogView()
        assertEquals("39.90", dialog.findViewById<TextView>(R.id.tv_maney).text.toString())
        dialog.findViewById<View>(R.id.tv_goodsNumReduce).performClick()
        assertEquals("最少购买1件", latestToastText())
        dialog.findViewById<View>(R.id.tv_goodsNumAdd).performClick()
        assertEquals("2件", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        dialog.findViewById<View>(R.id.tv_goodsNumAdd).performClick()
        assertEquals("库存不足", latestToastText())
        option("蓝").performClick()
        await { dialog.findViewById<TextView>(R.id.tv_maney).text.toString() == "42.00" }
        assertTrue(EShopServer.requests("goods/static/queryBySpec")[0].body.contains("蓝"))
        dialog.findViewById<View>(R.id.tv_affirm).performClick()
        assertEquals("库存不足", latestToastText())
    }

    /** Adding to the cart asks for the spec, sends the item and count, and tells the cart. */
    @Test
    fun addToCartSendsTheChosenItem() {
        val activity = openDetail()
        var cartUpdates = 0
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                cartUpdates++
            }
        }, android.content.IntentFilter(EShopIntentKeys.BROADCAST_ESHOP_SHOPPING_CART_UP_DATA))
        activity.findViewById<View>(R.id.tv_joinCar).performClick()
        dialogView().findViewById<View>(R.id.tv_affirm).performClick()
        await { cartUpdates == 1 }
        val sent = EShopServer.requests("cart/addToCart")[0]
        assertTrue(sent.body, sent.body.contains("itemId=i1001") && sent.body.contains("num=1"))
        assertEquals("加入购物车成功", latestToastText())
    }

    /** Sharing creates the goods command, copies it and tells the user when WeChat is missing. */
    @Test
    fun shareCopiesTheCommand() {
        val activity = openDetail()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.findViewById<View>(R.id.iv_share).performClick()
        await { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(dialogView()).contains("去微信粘贴分享给好友"))
        assertTrue(EShopServer.requests("short/command/generate")[0].body.contains("type=0"))
        dialogView().findViewById<View>(R.id.tv_openWeiChat).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("￥AbC123￥", clip.getItemAt(0).text.toString())
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", latestToastText())
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
    }

    /** A command copied elsewhere opens the goods it names and is cleared. */
    @Test
    fun copiedCommandOpensTheGoods() {
        val activity = openDetail()
        USpUtil.getInstance().put("WXCOMMAND_ISME", false)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "￥AbC123￥"))
        MEcommerceCommandOperate.getInstance().requestEcommerceCommand()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EShopDetailsOptActivity::class.java.name, next.component!!.className)
        assertEquals("G1001", next.getStringExtra("GOODS_ID"))
        await { clipboard.primaryClip!!.getItemAt(0).text.isEmpty() }
    }

    /** Rows added inside a shown section, after another section, are inserted there: the rows below move down; past the end, they go last; before it is shown, they are kept. */
    @Test
    fun addedRowsAreInserted() {
        val context = RuntimeEnvironment.getApplication()
        class Rows(data: List<String>) : BaseAdapter<String>(context, data) {
            override fun getItemViewTypeSelf(position: Int) = 1
            override fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int) = BaseHolder(TextView(parent.context))
            override fun onBindViewHolderSelf(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = mDatas[position]
            }
        }
        val rv = RecyclerView(context).apply { itemAnimator = null }
        val manager = VirtualLayoutManager(context)
        rv.layoutManager = manager
        val second = Rows(listOf("C", "D"))
        // a row added before the section is shown is kept
        val first = Rows(listOf("A")).apply { addData("B") }
        rv.adapter = BaseDelegateAdapter(manager, true).apply { addAdapter(first); addAdapter(second) }
        layout(rv)
        second.addData(listOf("X"), 1)
        layout(rv)
        assertEquals(listOf("A", "B", "C", "X", "D"), texts(rv))
        // a position past the end appends: the row shows last in its section, above the next section
        (rv.adapter as BaseDelegateAdapter).addAdapter(Rows(listOf("E", "F", "G")))
        layout(rv)
        second.addData("Y", 9)
        layout(rv)
        assertEquals(listOf("A", "B", "C", "X", "D", "Y", "E", "F", "G"), texts(rv))
    }
}
