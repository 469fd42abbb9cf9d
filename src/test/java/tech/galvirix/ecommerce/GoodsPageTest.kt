/*
 * Robolectric tests of the goods page, a WebView loaded from the stub backend's H5 host, and of
 * the bridge calls it serves, which Eco.bridge invokes by name. The open helper builds an intent
 * with goods 101, product 1011 and a page kind in M_TYPE. Each test calls Eco.start itself,
 * because one test needs a guest session, while Eco.pause runs after every test. Results are read
 * from the WebView shadow's last loaded URL, the next started activity, the stub server's request
 * log and the clipboard.
 */
package tech.galvirix.ecommerce

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.android.baselib.UBaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.StubBackend
import tech.galvirix.ecommerce.bean.GoodsObj
import tech.galvirix.ecommerce.ui.activity.GoodDetailActivity
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class GoodsPageTest {

    @After
    fun tearDown() = Eco.pause()

    /**
     * activityId is put into the intent only when it is given, so otherwise the extra is absent.
     */
    private fun open(type: String, activityId: String? = null): GoodDetailActivity {
        val intent = Intent().putExtra("M_ID", "101").putExtra("M_IDS", "1011").putExtra("M_TYPE", type)
        if (activityId != null) intent.putExtra("M_ACTIVITY_ID", activityId)
        return Eco.open(GoodDetailActivity::class.java, intent)
    }

    private fun call(page: GoodDetailActivity, name: String, vararg args: String) = Eco.bridge(page, name, *args)

    /** The goods page loads from the H5 host; the bridge hands it the login, opens the cart and buys now. */
    @Test
    fun goodsPageLoadsAndItsBridgeBuysAndOpensTheCart() {
        Eco.start()
        val page = open("3")
        val web = shadowOf(page.findViewById<WebView>(R.id.drug_webView))
        // Page kind "3" loads the productDetail route, with platform=app, on the stub backend's
        // URL.
        assertEquals(StubBackend.server.url + "/#/productDetail?platform=app", web.lastLoadedUrl)

        // The argument is a script template. The page puts the user JSON in place of ->path<- and
        // loads the result as a javascript: URL, so that URL carries the token, the member id and
        // the goods id.
        call(page, "getUserLoginInfo", "javascript:setUser(->path<-)")
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript:setUser('{") &&
                "\"token\":\"token-u1\"" in web.lastLoadedUrl && "\"member_id\":\"m1\"" in web.lastLoadedUrl && "\"goods_id\":\"101\"" in web.lastLoadedUrl)

        call(page, "openGoodsCart")
        Eco.follow(page, ShoppingCartActivity::class.java)

        // The buy-now JSON becomes a GoodsObj list in M_OBJS on the order confirmation intent. The
        // page kind is passed on as M_TYPE "3".
        call(page, "nowBuy", """{"goods_id":"101","product_id":"1011","name":"板蓝根颗粒","price":"15.80","quantity":"2"}""")
        val confirm = shadowOf(page).nextStartedActivity
        assertEquals(OrderConfirmationActivity::class.java.name, confirm.component!!.className)
        assertEquals("3", confirm.getStringExtra("M_TYPE"))
        assertEquals("1011", confirm.getParcelableArrayListExtra<GoodsObj>("M_OBJS")!![0].product_id)
    }

    /** Check: a link to another site opens outside the goods page, not in it with the page's bridge. */
    @Test
    fun anotherSiteStaysOutOfTheGoodsPage() {
        Eco.start()
        val page = open("3")
        val web = page.findViewById<WebView>(R.id.drug_webView)
        // A true result means the WebView does not load the URL itself. The last loaded URL stays
        // the goods page, and the link becomes the data of a started activity.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://other.test/x"))
        assertEquals(StubBackend.server.url + "/#/productDetail?platform=app", shadowOf(web).lastLoadedUrl)
        assertEquals("https://other.test/x", shadowOf(page).nextStartedActivity.dataString)
    }

    /** Sharing a group-buy gets a command from the server, shows the paste dialog and copies the command. */
    @Test
    fun sharingAGroupBuyCopiesTheCommand() {
        Eco.start()
        // Page kind "1" is the group-buy page, the one whose share goes through a server command.
        val page = open("1")
        page.findViewById<android.view.View>(R.id.iv_share).performClick()
        Eco.await { "去微信粘贴给好友帮忙拼团" in Eco.dialogTexts() }
        // The command request is found by its path with an empty method name. It must carry type=1
        // and the goods id.
        val sent = Eco.sent("", "/life-mall-shops/V1.0.0/static/short/command/generate")
        assertTrue(sent, "type=1" in sent && "goods_id" in sent)

        Eco.clickInDialog("去微信粘贴")
        val clip = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the command from the stub's answer.
        assertEquals("￥AbC123￥", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Check: sharing an activity's goods asks a guest to log in first. */
    @Test
    fun sharingAnActivityNeedsLogin() {
        // No login here. Sharing a goods that has an activity id must then start login for a
        // result instead of sharing.
        Eco.start(loggedIn = false)
        val page = open("3", activityId = "88")
        page.findViewById<android.view.View>(R.id.iv_share).performClick()
        val login = shadowOf(page).nextStartedActivityForResult
        assertEquals("tech.galvirix.login.ui.activity.LoginLoginActivity", login.intent.component!!.className)
        // The login is started with request code 1008.
        assertEquals(1008, login.requestCode)
    }

    /** A goods page opened from a link takes the goods and the page kind from the link. */
    @Test
    fun goodsPageFromALinkShowsTheLinkedGoods() {
        Eco.start()
        val link = tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj().apply {
            appParams = hashMapOf("goods_id" to "202", "product_id" to "2021", "detail_type" to "1")
        }
        // The intent has no M_ID or M_TYPE. Goods 202, product 2021 and detail_type "1" come from
        // the link's appParams, and detail_type "1" selects the fightGroup route.
        val page = Eco.open(GoodDetailActivity::class.java, Intent().putExtra("M_OBJ", link))
        val web = shadowOf(page.findViewById<WebView>(R.id.drug_webView))
        assertEquals(StubBackend.server.url + "/#/fightGroup?platform=app", web.lastLoadedUrl)
        call(page, "getUserLoginInfo", "javascript:setUser(->path<-)")
        assertTrue(web.lastLoadedUrl, "\"goods_id\":\"202\"" in web.lastLoadedUrl)
    }
}
