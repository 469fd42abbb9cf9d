/*
 * Robolectric tests of the drug category screen. It is opened with a category id, and optionally a
 * title, in the intent. Its list requests are read back from the stub server's log, and tapping a
 * goods cell is followed to the goods page, whose intent extras are checked. Eco.start runs before
 * each test and Eco.pause after it. The second test replaces the stub's list answer before opening
 * the screen, because the answer has to be in place before the screen's first request.
 */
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
import org.robolectric.annotation.Config
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class GoodsCategoryTest {

    @After
    fun tearDown() = Eco.pause()

    @Before
    fun setUp() = Eco.start()

    /** Taps the goods named [name] in the category grid once it is filled; the goods page it opens. */
    private fun openGoods(screen: EcommerceGoodsCategoryActivity, name: String): GoodDetailActivity {
        val grid = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_goodsCategory)
        // The test passes Eco.await the condition that the adapter reports at least three items,
        // then calls Eco.settle, before any cell is searched by its text.
        Eco.await { grid.adapter!!.itemCount >= 3 }
        Eco.settle()
        // The click is made on the text view's parent, not on the text view itself.
        Eco.viewWithText(grid, name).let { (it.parent as android.view.View).performClick() }
        return Eco.follow(screen, GoodDetailActivity::class.java)
    }

    /** A drug category's goods in a grid; a price sort asks again for page 1; a goods opens its H5 page. */
    @Test
    fun categoryGoodsShowAndSortByPrice() {
        val intent = Intent().putExtra("M_TITLE", "感冒发烧").putExtra("M_ID", "2451")
        val screen = Eco.open(EcommerceGoodsCategoryActivity::class.java, intent)
        val first = Eco.sent("b2c.items.list.app_getlist")
        // The query is the assert message, so a failure prints it. The first request must ask for
        // page 1 of category 2451 with cat_type=2.
        assertTrue(first, "cat_id=2451" in first && "page=1" in first && "cat_type=2" in first)
        Eco.await { "板蓝根颗粒 10g*20袋" in Eco.texts(screen) }
        assertTrue(Eco.texts(screen).contains("感冒发烧"))

        screen.findViewById<android.view.View>(R.id.ll_conditionTempJiaGe).performClick()
        // The sort click must add a second list request. Index 1 is that request, and it starts
        // again at page 1 with condition=1.
        Eco.await { Eco.calls("b2c.items.list.app_getlist").size == 2 }
        val sorted = Eco.calls("b2c.items.list.app_getlist")[1].query
        assertTrue(sorted, "page=1" in sorted && "condition=1" in sorted)

        val detail = openGoods(screen, "复方感冒灵颗粒 14g*9袋")
        // M_ID carries the goods id, and M_IDS carries the product id taken from the goods'
        // product entry "1021".
        assertEquals("102", detail.intent.getStringExtra("M_ID"))
        assertEquals("1021", detail.intent.getStringExtra("M_IDS"))
    }

    /** A goods whose product list is empty opens its page without a product id. */
    @Test
    fun goodsWithoutProductsOpensItsPage() {
        val body = java.io.File(stubserver.StubServer.DEFAULT_DATA_DIR + Eco.API + "/b2c.items.list.app_getlist.json").readText()
        // Empties the goods' product list inside the stub's list answer before the screen asks for
        // it, so the tapped goods has no product.
        stubserver.StubServer.answer(Eco.API, "b2c.items.list.app_getlist", body.replace("[{\"product_id\": \"1021\"}]", "[]"))
        val screen = Eco.open(EcommerceGoodsCategoryActivity::class.java, Intent().putExtra("M_ID", "2451"))
        val detail = openGoods(screen, "复方感冒灵颗粒 14g*9袋")
        assertEquals("102", detail.intent.getStringExtra("M_ID"))
        // With no product in the list, M_IDS is never put, so getStringExtra returns null.
        assertEquals(null, detail.intent.getStringExtra("M_IDS"))
    }
}
