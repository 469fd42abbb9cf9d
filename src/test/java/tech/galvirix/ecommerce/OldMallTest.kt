/*
 * Robolectric tests of the older mall screens: the home with category tabs, recommendations and a
 * cart count, its group-buy list, the search screen and a category tab's sort. Each test opens a
 * screen, waits on its texts or on the stub server's request log, then taps views and checks the
 * started activity or the next request. The last test calls the home's onFailed handler directly
 * after removing cached entries from USpUtil, then checks what stays on screen and how a retry
 * rebuilds the tabs.
 */
package tech.galvirix.ecommerce

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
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
import stubserver.StubServer
import tech.galvirix.botulib.latestToastText
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsSearchActivity
import tech.galvirix.ecommerce.ui.activity.EcommerceSpellGroupListActivity
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity

/** The old mall home, its search and its group-buy list: nothing in the app opens them, so they are started directly. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class OldMallTest {

    @Before
    fun setUp() = Eco.start()

    @After
    fun tearDown() = Eco.pause()

    @Test
    fun oldMallHomeShowsCategoriesRecommendationsAndTheCart() {
        val home = Eco.open(EcommerceKtActivity::class.java)
        Eco.await { "感冒发烧" in Eco.texts(home) && "连花清瘟胶囊 0.35g*24粒" in Eco.texts(home) }
        assertTrue(Eco.texts(home).containsAll(listOf("推荐", "咳嗽化痰", "板蓝根颗粒 10g*20袋", "102")))   // 99 + 3 in the cart
        // The cart count comes from b2c.goods.getchart on the no-login API.
        assertTrue(Eco.calls("b2c.goods.getchart", Eco.API_NOLOGIN).isNotEmpty())
        home.findViewById<android.view.View>(R.id.rl_goodsNumber).performClick()
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Opens the group-buy list from an entry on the home.
        Eco.tap(Eco.viewWithText(home.window.decorView, "拼团"))
        val groups = Eco.follow(home, EcommerceSpellGroupListActivity::class.java)
        Eco.await { "2人团" in Eco.texts(groups) }
        assertTrue(Eco.texts(groups).containsAll(listOf("维生素C片 100片", "原价：19.90", "已拼36件", "立即拼团", "拼团中")))
        Eco.click(groups, "维生素C片 100片")
        val page = Eco.follow(groups, GoodDetailActivity::class.java)
        // A goods opened from the group-buy list gets page kind "1".
        assertEquals("1", page.intent.getStringExtra("M_TYPE"))
    }

    @Test
    fun searchFindsGoodsOrSaysNothingFound() {
        val search = Eco.open(EcommerceGoodsSearchActivity::class.java)
        val box = search.findViewById<EditText>(R.id.et_goodsSearch)
        box.setText("感冒")
        // The search runs from the keyboard's search action. The keyword must go out as
        // search_keywords on the no-login API.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Eco.sent("b2c.search.app_searchandsave", Eco.API_NOLOGIN).contains("search_keywords=感冒"))
        Eco.await { "板蓝根颗粒 10g*20袋" in Eco.texts(search) }

        // An empty data list makes the next search find nothing. The screen reports this with a
        // toast, not with an empty list.
        StubServer.answer(Eco.API_NOLOGIN, "b2c.search.app_searchandsave", """{"code":200,"statusCode":200,"status":"true","message":"success","data":[]}""")
        box.setText("不存在的药")
        Eco.click(search, "搜索")
        Eco.await { latestToastText() == "没有相关商品" }
    }

    /** A sort in a category tab asks again for page 1, as the tab's first load does. */
    @Test
    fun categoryTabSortAsksForPageOne() {
        val home = Eco.open(EcommerceKtActivity::class.java)
        Eco.await { "感冒发烧" in Eco.texts(home) }
        // Moving the pager to the second tab makes that tab load its goods list.
        home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_goodsCategory).currentItem = 1
        Eco.await { Eco.calls("b2c.items.list.app_getlist", Eco.API_NOLOGIN).isNotEmpty() }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<tech.galvirix.ecommerce.ui.fragment.EcommerceGoodsCategoryFragment>().first()
        assertTrue(Eco.sent("b2c.items.list.app_getlist", Eco.API_NOLOGIN).contains("page=1"))
        // n is the number of list requests so far, so the sort's request sits at index n.
        val n = Eco.calls("b2c.items.list.app_getlist", Eco.API_NOLOGIN).size
        tab.view!!.findViewById<android.view.View>(R.id.ll_conditionTempJiaGe).performClick()
        Eco.await { Eco.calls("b2c.items.list.app_getlist", Eco.API_NOLOGIN).size == n + 1 }
        val sorted = Eco.calls("b2c.items.list.app_getlist", Eco.API_NOLOGIN)[n].query
        assertTrue(sorted, "page=1" in sorted && "condition=1" in sorted)
    }

    /** A failed cart count keeps the mall shown; after a failed category load, the retry shows each tab once. */
    @Test
    fun mallStaysWholeAfterFailures() {
        val home = Eco.open(EcommerceKtActivity::class.java)
        Eco.await { "感冒发烧" in Eco.texts(home) && "102" in Eco.texts(home) }
        // The number of times the category title shows is the baseline compared after the retry.
        val tabs = Eco.texts(home).count { it == "感冒发烧" }
        val sp = com.android.baselib.util.USpUtil.getInstance()
        sp.remove("b2c.member.get_cart_info", true)
        // onFailed is called with the method's full URL and an empty message. The categories and
        // goods already shown must stay.
        home.onFailed(Eco.API + "?method=b2c.member.get_cart_info", "")
        assertTrue(Eco.texts(home).containsAll(listOf("感冒发烧", "板蓝根颗粒 10g*20袋")))

        sp.remove("b2c.goods.app_get_cat_list", true)
        home.onFailed(Eco.API_NOLOGIN + "?method=b2c.goods.app_get_cat_list", "")
        // After the category failure, the retry must rebuild the tabs without duplicating any,
        // checked by the title count matching the baseline.
        Eco.click(home, "刷新")
        Eco.await { "感冒发烧" in Eco.texts(home) }
        Eco.settle()
        assertEquals(tabs, Eco.texts(home).count { it == "感冒发烧" })
    }
}
