/*
 * Drives the mall screens through the inherited EShopTesting helpers. Each test starts an
 * activity, waits on a condition that is evaluated again until stub data has arrived, checks the
 * rendered texts, then taps through and follows the next started activity. The stub server records
 * every request, so the tests also check the path, query or JSON body that each screen sent, not
 * only what it displays. The flows are the home goods grid, a flash-sale purchase through to order
 * submission, keyword search with suggestions and history, and the price filter on the results.
 */
package tech.galvirix.eshop

import android.Manifest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.galvirix.botulib.latestToastText
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.ui.activity.EShopDetailsOptSeckillActivity
import tech.galvirix.eshop.ui.activity.EShopKtActivity
import tech.galvirix.eshop.ui.activity.EShopOrderConfirmActivity
import tech.galvirix.eshop.ui.activity.EShopSearchActivity
import tech.galvirix.eshop.ui.activity.EShopSearchGoodsActivity

class MallHomeTest : EShopTesting() {

    /** The mall shows the categories, the goods grid of the first one, and opens a goods row. */
    @Test
    fun mallShowsCategoriesAndGoods() {
        val activity = start(EShopKtActivity::class.java)
        // The list is kept as a lambda so it is looked up again on each check, since it can be
        // null before the layout exists.
        val rv = { activity.findViewById<RecyclerView>(R.id.rv_itemList) }
        // Elvis binds tighter than >=, so a missing adapter counts as zero items and the wait goes
        // on.
        await { rv() != null && rv()!!.adapter?.itemCount ?: 0 >= 2 }
        // Row views exist only after a layout pass, so the list is laid out before its texts are
        // read.
        layout(rv()!!)
        val shown = texts(rv()!!)
        assertTrue(shown.toString(), shown.contains("维生素C咀嚼片"))
        assertTrue(shown.toString(), shown.contains("已售 99999+"))
        assertTrue(texts(activity.findViewById(R.id.mi_goodsCategoryTitle)).containsAll(listOf("营养保健", "医疗器械")))
        val search = EShopServer.requests("goods/static/searchList").first()
        // The first search request carries sellerCategoryId 11, which ties the grid to the first
        // category.
        assertTrue(search.body, search.body.contains("\"sellerCategoryId\":\"11\""))
        rv()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_itemRootView).performClick()
        val detail = follow(activity, EShopDetailsOptActivity::class.java)
        assertEquals("g1001", detail.intent.getStringExtra("GOODS_ID"))
    }

    /** The flash-sale row opens the seckill detail; snapping up goes to the order with price x quantity, which orders the item. */
    @Test
    fun flashSaleSnapUpOpensTheOrder() {
        val home = start(EShopKtActivity::class.java)
        val row = { home.findViewById<RecyclerView>(R.id.seckillRv) }
        // Exactly two seckill rows are expected, and the section is checked as visible only after
        // they arrive.
        await { row().adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.seckillParent).visibility)
        layout(row())
        assertTrue(texts(row()).contains("家用体温计"))
        row().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = follow(home, EShopDetailsOptSeckillActivity::class.java)
        // The detail is awaited on its sold and remaining counts, which are present only once its
        // data has loaded.
        await { texts(detail.window.decorView).contains("累计秒杀75件   仅剩25件") }
        detail.findViewById<TextView>(R.id.tv_purchase).performClick()
        // Purchase opens a dialog, and its tv_affirm button triggers the cart request and the
        // navigation.
        dialogView().findViewById<View>(R.id.tv_affirm).performClick()
        // peek leaves the started intent queued, so follow can still take it below. The cart
        // request is checked only after navigation has begun.
        await { shadowOf(detail).peekNextStartedActivity() != null }
        assertTrue(EShopServer.requests("order/addCartToRedis")[0].query.contains("seckillId=s2001"))
        val order = follow(detail, EShopOrderConfirmActivity::class.java)
        // The freight text is filled only once the order screen has loaded, so it marks when the
        // prices can be read.
        await { order.findViewById<TextView>(R.id.tv_freight).text.isNotEmpty() }
        // ¥29.90 is the goods price for the quantity of 1 sent later, and the total of ¥39.90 is
        // ¥10.00 above it.
        assertEquals("¥29.90", order.findViewById<TextView>(R.id.tv_orderPrice).text.toString())
        assertEquals("¥39.90", order.findViewById<TextView>(R.id.tv_orderMoney).text.toString())
        order.findViewById<View>(R.id.tv_orderSubmit).performClick()
        await { EShopServer.requests("order/addSeckillOrder").isNotEmpty() }
        val sent = EShopServer.requests("order/addSeckillOrder")[0].body
        assertTrue(sent, listOf("\"itemId\":\"i2001\"", "\"seckillId\":\"s2001\"", "\"num\":1").all { sent.contains(it) })
    }

    /** Hot words and suggestions show; a search is saved to the history and opens the results. */
    @Test
    fun searchShowsHotWordsSuggestionsAndHistory() {
        // the history lives in the external cache, behind the storage permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = start(EShopSearchActivity::class.java)
        await { texts(activity.findViewById(R.id.view_escfl_hotWords)).contains("血压计") }
        val input = activity.findViewById<EditText>(R.id.tiet_searchKeyView)
        // Typing alone, with no search action, fetches suggestions using the typed text as
        // keywords.
        input.setText("维生")
        await { texts(activity.findViewById(R.id.ll_associatedWordsChildView)).contains("维生素C") }
        assertTrue(EShopServer.requests("goods/static/associatedWords")[0].query.contains("keywords=维生"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_clearInputView).visibility)
        // The IME search action saves the keyword and starts the results screen with the keyword
        // in M_TAG.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = follow(activity, EShopSearchGoodsActivity::class.java)
        assertEquals("维生", results.intent.getStringExtra("M_TAG"))
        // Emptying the input brings back the history, which now lists the saved keyword, and hides
        // the clear button.
        input.setText("")
        await { texts(activity.findViewById(R.id.view_escfl_searchRecord)).contains("维生") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_clearInputView).visibility)
    }

    /** Results are searched by keyword; the filter sends the price range and free shipping, a bad range is refused. */
    @Test
    fun searchResultsFilterByPrice() {
        val activity = start(EShopSearchGoodsActivity::class.java, android.content.Intent().putExtra("M_TAG", "维生素"))
        await { EShopServer.requests("goods/static/searchList").isNotEmpty() }
        assertTrue(EShopServer.requests("goods/static/searchList")[0].body.contains("\"keywords\":\"维生素\""))
        await { activity.findViewById<RecyclerView>(R.id.rv_item).adapter!!.itemCount >= 2 }
        activity.findViewById<View>(R.id.rl_sortFilter).performClick()
        activity.findViewById<EditText>(R.id.tiet_minPrice).setText("50")
        // A minimum of 50 above a maximum of 10 is the bad range. The toast is checked right after
        // confirm, with no request awaited.
        activity.findViewById<EditText>(R.id.tiet_maxPrice).setText("10")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("价格区间输入有误！", latestToastText())
        // Recorded requests are cleared so that the searchList awaited next is the filtered one,
        // not the first load.
        EShopServer.clear()
        // An empty minimum with a maximum of 100 is sent as the range 0-100.
        activity.findViewById<EditText>(R.id.tiet_minPrice).setText("")
        activity.findViewById<EditText>(R.id.tiet_maxPrice).setText("100")
        // Tapping the free-shipping option adds freightType 1 to the body.
        activity.findViewById<View>(R.id.tv_freightType).performClick()
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        await { EShopServer.requests("goods/static/searchList").isNotEmpty() }
        val body = EShopServer.requests("goods/static/searchList")[0].body
        assertTrue(body, body.contains("\"price\":\"0-100\"") && body.contains("\"freightType\":\"1\""))
    }
}
