/*
 * Robolectric tests that open MWebViewActivity with an OpenUIObj carrying a url and title, then
 * drive its "BenchJSInterface" bridge by handing appEvent JSON strings and reading back the
 * JavaScript the activity evaluates. Every test reaches the page through open(), which puts the
 * object under "M_OBJ", runs the activity to resumed and records it as UActivityUtil's current
 * activity. setUp reads StubBackend.server before anything else, so the stub server is running and
 * "biconlife.server" is set before an API address is read. Tests that read an answer idle the main
 * looper first.
 */
package tech.galvirix.botulib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.router.NavUtils
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.eventInter.MAppEventInter

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class WebPageTest {

    @Before
    fun setUp() {
        // Reading the lazy property starts the server on first access only; later tests get the
        // same instance back.
        StubBackend.server
    }

    /**
     * The default title "活动" is what the first test expects in the title bar.
     */
    private fun open(url: String, title: String = "活动"): MWebViewActivity {
        val obj = OpenUIObj().apply {
            // With isShowWebTitle "1" and isShowShare "0", the first test expects the title shown
            // and the share button gone.
            configs = OpenUIConfigsObj().apply { webTitle = title; isShowWebTitle = "1"; isShowShare = "0" }
            appParams = hashMapOf("url" to url)
        }
        val intent = Intent().putExtra("M_OBJ", obj)
        // setup() runs create, start and resume; setting the current activity lets code that asks
        // UActivityUtil for it find this page.
        return Robolectric.buildActivity(MWebViewActivity::class.java, intent).setup().get()
            .also { UActivityUtil.setCurrentActivity(it) }
    }

    /** The page loads its http url, and the JS bridge stores data for the page and reads it back. */
    @Test
    fun h5PageLoadsItsUrlAndTheJsBridgeSavesAndReadsData() {
        val activity = open("http://h5.test/activity")
        val webView = activity.findViewById<WebView>(R.id.v_mWebView)
        // lastLoadedUrl is the url last passed to loadUrl, so a match means the http url was
        // loaded unchanged.
        assertEquals("http://h5.test/activity", shadowOf(webView).lastLoadedUrl)
        assertEquals("活动", activity.findViewById<TextView>(R.id.tv_titleDes).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_share).visibility)

        // The bridge is taken from the shadow under the name it was added with; the star
        // projection is enough to call appEvent.
        val bridge = shadowOf(webView).getJavascriptInterface("BenchJSInterface") as MAppEventInter<*>
        // The save must come before the get, since the get's answer is expected to carry the saved
        // "cart:3".
        bridge.appEvent("""{"appEventType":"appEvent_Save_Js","appEventTypeParams":"cart:3"}""")
        bridge.appEvent("""{"appEventType":"appEvent_Get_Js"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // Passing js as the message prints the actual script when the check fails.
        assertTrue(js, js.startsWith("javascript:appEventCallback(") && js.contains("appEvent_Get_Js") && js.contains("cart:3"))
    }

    /** A share the app cannot read (type not a number) still answers the page, with "0". */
    @Test
    fun anUnreadableShareAnswersThePageWithFailure() {
        val webView = open("http://h5.test/activity").findViewById<WebView>(R.id.v_mWebView)
        val bridge = shadowOf(webView).getJavascriptInterface("BenchJSInterface") as MAppEventInter<*>
        // The params are a JSON object escaped inside the JSON string; "type" is "wx", not a
        // number, so the share cannot be read.
        bridge.appEvent("""{"appEventType":"appEvent_Share","appEventTypeParams":"{\"type\":\"wx\"}"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The null check comes first because no answer at all would leave lastEvaluatedJavascript
        // null.
        assertTrue(js, js != null && js.contains("appEvent_Share") && js.contains("\"0\""))
    }

    /** Check: a page opens only the screens that read a page object; another screen is refused with "0". */
    @Test
    fun thePageOpensOnlyScreensThatTakeAPageObject() {
        val activity = open("http://h5.test/activity")
        val webView = activity.findViewById<WebView>(R.id.v_mWebView)
        val bridge = shadowOf(webView).getJavascriptInterface("BenchJSInterface") as MAppEventInter<*>
        bridge.appEvent("""{"appEventType":"appEvent_Open","appEventTypeParams":"{\"classPath\":\"webView\"}"}""")
        // nextStartedActivity removes the intent it returns, so the assertNull below sees only
        // activities started after this one.
        assertEquals(MWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A full class name of a screen that does not take a page object; it must start nothing
        // and answer "0".
        bridge.appEvent("""{"appEventType":"appEvent_Open","appEventTypeParams":"{\"classPath\":\"tech.galvirix.mine.ui.activity.SettingsActivity\"}"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"0\""))
    }

    /** Check: the user's tokens go to a page of the app's H5 host only, asked for or after a login. */
    @Test
    fun userInfoGoesOnlyToTheAppsOwnPages() {
        // The token is stored before either page opens, so only the page's host decides whether it
        // is sent.
        USpUtil.getInstance().put("M_USERTOKEN", "token-7")
        val other = open("http://h5.test/activity")
        val bridge = shadowOf(other.findViewById<WebView>(R.id.v_mWebView)).getJavascriptInterface("BenchJSInterface") as MAppEventInter<*>
        bridge.appEvent("""{"appEventType":"appEvent_Get_UserInfo"}""")
        bridge.appEvent("""{"appEventType":"appEvent_Login"}""")
        // Answers the login screen with RESULT_OK and no data, which takes the after-login path.
        shadowOf(other).receiveResult(shadowOf(other).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A page on h5.test gets no script at all, neither for the request nor after the login.
        assertNull(shadowOf(other.findViewById<WebView>(R.id.v_mWebView)).lastEvaluatedJavascript)

        // MApi.h5UserAgreement is on the app's H5 host, so the same request must now be answered
        // with the token.
        val own = open(MApi.h5UserAgreement).findViewById<WebView>(R.id.v_mWebView)
        (shadowOf(own).getJavascriptInterface("BenchJSInterface") as MAppEventInter<*>).appEvent("""{"appEventType":"appEvent_Get_UserInfo"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(own).lastEvaluatedJavascript.contains("token-7"))
    }

    /** Check: a url that is not http shows the error page instead of loading. */
    @Test
    fun aNonHttpUrlShowsTheErrorPage() {
        val activity = open("ftp://h5.test/x")
        shadowOf(Looper.getMainLooper()).idle()
        // A null lastLoadedUrl means loadUrl was never called for the ftp url.
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.v_mWebView)).lastLoadedUrl)
        val errorView = activity.findViewById<MNoNetOrDataView>(R.id.v_noDataOrNetForWebView)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals("页面加载失败", errorView.findViewById<TextView>(R.id.mnndv_tv_noNetDes).text.toString())
    }

    /** The agreement link opens the web page with its fixed title and the agreement address. */
    @Test
    fun userAgreementOpensTheAgreementPage() {
        val host = open("http://h5.test/home")
        // NavUtils.userAgreement starts the page from host; the test then builds a page from that
        // intent, so it checks what the intent carries.
        NavUtils.userAgreement(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MWebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(MWebViewActivity::class.java, intent).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_titleDes).text.toString())
        assertEquals(MApi.h5UserAgreement, shadowOf(page.findViewById<WebView>(R.id.v_mWebView)).lastLoadedUrl)
    }
}
