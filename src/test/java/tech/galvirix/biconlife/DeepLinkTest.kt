package tech.galvirix.biconlife

import android.content.Intent
import android.net.Uri
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj

/** A link (ACTION_VIEW on the main screen) opens a shop or a web page on top of the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeepLinkTest : AppTest() {

    /**
     * A new BoTuActivity is built on each call, and startedScreens drains its queue of started
     * intents. So the list holds only what this one screen started, and intents without a
     * component, such as a permission request, are printed and left out.
     */
    private fun openLink(link: String): List<Intent> {
        // setClassName gives the intent a component, which AppDriver.open needs in order to load
        // the activity class by name.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName("tech.galvirix.biconlife", BoTuActivity::class.java.name)
        val main: BoTuActivity = AppDriver.open(intent)
        return AppDriver.startedScreens(main)
    }

    @Test
    fun shopLinkOpensTheShop() {
        // single() makes the test fail if the link started no screen or more than one.
        val opened = openLink("biconlife://open?operateType=2&shopId=1001").single()

        assertEquals("tech.galvirix.ecommerce.ui.activity.StoreInfoActivity", opened.component?.className)
        assertEquals("1001", opened.getStringExtra("M_ID"))
    }

    @Test
    fun pageLinkOpensTheWebPage() {
        // configs is the page object as JSON, encoded with the standard Base64 encoder. The
        // classPath webView with appParams.url is expected to become MWebViewActivity showing that
        // url.
        val configs = Base64.getEncoder().encodeToString(
            "{\"classPath\":\"webView\",\"appParams\":{\"url\":\"http://127.0.0.1/page\"}}".toByteArray())

        val opened = openLink("biconlife://open?operateType=3&configs=$configs").single()

        assertEquals("tech.galvirix.botulib.ui.activity.MWebViewActivity", opened.component?.className)
        // The cast requires the extra to be an OpenUIObj; any other serialized type throws
        // ClassCastException and the test fails.
        val page = opened.getSerializableExtra("M_OBJ") as OpenUIObj
        assertEquals("http://127.0.0.1/page", page.appParams["url"])
    }

    /** Check: a page link opens only a screen that reads a page object, not any screen of the app. */
    @Test
    fun pageLinkToAnotherScreenOpensNothing() {
        // Here classPath names a settings activity instead of a page screen, and the main screen
        // must not start it.
        val configs = Base64.getEncoder().encodeToString(
            "{\"classPath\":\"tech.galvirix.mine.ui.activity.SettingsActivity\"}".toByteArray())

        assertTrue(openLink("biconlife://open?operateType=3&configs=$configs").isEmpty())
    }

    @Test
    fun linksWithoutTheirIdsOpenNothing() {
        // Each call builds a fresh main screen: an empty shopId, an operateType 1 link with type
        // and goodsId, and a configs value that yields no page must each start nothing.
        assertTrue(openLink("biconlife://open?operateType=2&shopId=").isEmpty())
        assertTrue(openLink("biconlife://open?operateType=1&type=1&goodsId=7").isEmpty())
        assertTrue(openLink("biconlife://open?operateType=3&configs=bm90IGpzb24=").isEmpty())
    }
}
