/*
 * Robolectric tests that host DrugsRecommendView and InformationHotView on the main screen, have
 * each card request its data from AppServer, and hand the replies back as the home page does.
 * replies() builds a UNetInter whose onSuccess casts the parsed object to MBaseParseObj and passes
 * it to the card's own handler, while its other callbacks do nothing.
 */
package tech.galvirix.businesscomponent

import android.view.View
import androidx.fragment.app.FragmentTabHost
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.AppDriver
import tech.galvirix.biconlife.AppDriver.onMain
import tech.galvirix.biconlife.AppServer
import tech.galvirix.biconlife.AppTest
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.businesscomponent.view.DrugsRecommendView
import tech.galvirix.businesscomponent.view.InformationHotView

/** Recommended drugs and hot articles, the home tab's cards, over the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HomeCardsTest : AppTest() {

    /** Hands each reply to [onReply], as the home page that hosts the cards does. */
    private fun replies(onReply: (MBaseParseObj<*>) -> Unit) = object : UNetInter {
        // Start, end and failure are ignored, so a failed request changes nothing and the awaits
        // below time out.
        override fun onStart(url: String) {}
        override fun onEnd(url: String) {}
        override fun onFailed(url: String, faileStr: String) {}
        override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
            // Expects the reply to be parsed into an MBaseParseObj.
            onReply(uBaseParseObj as MBaseParseObj<*>)
        }
    }

    @Test
    fun recommendedDrugsShowPricesAndLeadToTheMall() {
        AppServer.answer("/life-mall-shops/V1.0.0/api/ecommerce/static/recomendDrugs", AppServer.ok(
            "[{\"name\":\"维生素C片\",\"price\":\"12.50\",\"mktprice\":\"15\",\"src\":\"a.png\",\"goods_id\":\"g1\",\"product_id\":\"p1\"}]"))
        val main = AppDriver.startToMain()
        // AppDriver.host puts the new card on the main screen so it can be seen and tapped.
        val card = AppDriver.host(main, onMain { DrugsRecommendView(main) })

        onMain { card.requestData(replies { card.responseData(it) }) }

        // Price and market price are each shown with "¥" before them.
        assertTrue(AppDriver.await { AppDriver.visibleTexts(card).containsAll(listOf("维生素C片", "¥12.50", "¥15")) })
        // The card's latest request to that path must be a GET.
        assertEquals("GET", AppServer.requests("/api/ecommerce/static/recomendDrugs").last().method)

        // "more" switches to the mall tab, for a signed-in user only
        onMain { card.findViewById<View>(R.id.ll_moreData).performClick() }
        val tabs = onMain { main.findViewById<FragmentTabHost>(R.id.app_mainFTH) }
        // Without a user id the tap leaves the first tab current.
        assertEquals(0, onMain { tabs.currentTab })
        onMain { MUserManager.getInstance().setUserId("u1") }
        onMain { card.findViewById<View>(R.id.ll_moreData).performClick() }
        // Once "u1" is set, the same tap makes tab index 2 current.
        assertEquals(2, onMain { tabs.currentTab })
    }

    @Test
    fun hotArticlesShowOnceLoadedAndOpenTheArticle() {
        AppServer.answer("/life-medical-medical/V2.0.0/api/article/static/queryArticleByTagNew", AppServer.ok(
            "[{\"articleTitle\":\"春季养生\",\"articleImage\":\"a.png\",\"articleUrl\":\"http://127.0.0.1/a1\",\"readCount\":12,\"publishTime\":0}]"))
        val main = AppDriver.startToMain()
        val card = AppDriver.host(main, onMain { InformationHotView(main) })
        // The card stays hidden before any reply arrives.
        assertEquals("hidden until there are articles", View.GONE, onMain { card.visibility })

        // Here the reply goes to initViewData, the article card's handler.
        onMain { card.requestData(replies { card.initViewData(it) }) }

        assertTrue(AppDriver.await { card.visibility == View.VISIBLE })
        assertTrue(AppDriver.visibleTexts(card).containsAll(listOf("春季养生", "12阅读")))
        assertTrue(AppDriver.tapText(card, "春季养生"))
        // single() fails unless the tap started exactly one screen.
        val page = AppDriver.startedScreens(main).single()
        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", page.component?.className)
        // The article's url travels in the OpenUIObj under "M_OBJ", in appParams under "url".
        assertEquals("http://127.0.0.1/a1", (page.getSerializableExtra("M_OBJ") as OpenUIObj).appParams["url"])
    }
}
