/*
 * RoutingActivity is an MBaseActivity whose view fields are never assigned in its own code, and it
 * records every onSuccess and onFailed call. Each test posts through UKtNetRequest to a fresh
 * MockWebServer, waiting on the main looper until the recorded call count grows. This checks how
 * the base screen routes answers: which codes count as success, and the handling for 300, 602,
 * other codes and network failure. It also checks the loading overlay. Each screen is registered
 * with UActivityUtil in setUp and removed in tearDown.
 */
package tech.galvirix.botulib

import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView

/** A screen as the Java screens are written: view fields without findViewById. */
class RoutingActivity : MBaseActivity() {
    /**
     * Both fields are left null here; viewFieldsAreBoundByTheirIds expects the base class to fill
     * each one with the view whose id has the same name.
     */
    private var v_noDataOrNetForWebView: MNoNetOrDataView? = null
    private var tv_titleDes: TextView? = null
    /**
     * answer() waits on the combined size of these two lists, so every callback must add exactly
     * one entry.
     */
    val successes = mutableListOf<MBaseParseObj<*>>()
    val failures = mutableListOf<MBaseParseObj<*>>()

    fun noNetView() = v_noDataOrNetForWebView
    fun titleView() = tv_titleDes

    override fun onLayoutResID(): Int = R.layout.m_activity_webview

    /**
     * super runs first so the base handling, such as hiding the no-net view, is done before the
     * call is recorded; a null answer would throw at the !!.
     */
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        successes.add(baseParseObj!!)
    }

    override fun onFailed(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onFailed(jsonStr, baseParseObj)
        failures.add(baseParseObj!!)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class ResultRoutingTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own server and port.
     */
    private val server = MockWebServer()
    private lateinit var activity: RoutingActivity

    @Before
    fun setUp() {
        StubBackend.server
        server.start()
        activity = Robolectric.buildActivity(RoutingActivity::class.java).setup().get()
        // what MBoTuApplication's lifecycle callbacks do for every screen
        UActivityUtil.addActivity(activity)
        UActivityUtil.setCurrentActivity(activity)
    }

    @After
    fun tearDown() {
        UActivityUtil.removeActivity(activity)
        server.shutdown()
    }

    /** Posts through the app's request client and waits for the screen to get the answer. */
    private fun answer(body: String) {
        server.enqueue(MockResponse().setBody(body))
        // Counting before the post lets awaitMain wait for this request's callback, not for one
        // left over from an earlier answer.
        val before = activity.successes.size + activity.failures.size
        UKtNetRequest.getInstance().post(server.url("/api").toString(), MBaseKtParamsObj(), MBaseParseObj::class.java, false, activity)
        awaitMain { activity.successes.size + activity.failures.size > before }
    }

    @Test
    fun viewFieldsAreBoundByTheirIds() {
        assertSame(activity.findViewById<View>(R.id.v_noDataOrNetForWebView), activity.noNetView())
        assertSame(activity.findViewById<View>(R.id.tv_titleDes), activity.titleView())
    }

    @Test
    fun code200StatusCode200AndStatusTrueAreSuccess() {
        // Three success forms: code 200; code 0 with statusCode 200; and code 500 with status
        // "true", which is a success despite its code.
        answer("""{"code":200,"data":"a"}""")
        answer("""{"code":0,"statusCode":200}""")
        answer("""{"code":500,"status":"true"}""")
        assertEquals(3, activity.successes.size)
        assertEquals("a", activity.successes[0].data)
        assertTrue(activity.failures.isEmpty())
    }

    @Test
    fun code300ClearsTheUserAndTellsTheLoginExpired() {
        // A stored token lets the test see that code 300 clears it.
        USpUtil.getInstance().put("M_USERTOKEN", "t1")
        answer("""{"code":300,"message":"token invalid"}""")
        assertEquals("登录过期，请重新登录！", latestToastText())
        assertEquals("", USpUtil.getInstance().getString("M_USERTOKEN", ""))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun code602TellsTheGoodsAreGoneAndOtherCodesShowTheServerMessage() {
        // Code 602 shows its own fixed text and ignores the server's "x", while code 500 shows the
        // server's "库存不足".
        answer("""{"code":602,"message":"x"}""")
        assertEquals("抱歉，您选择的宝贝不存在，请继续浏览其他商品。", latestToastText())
        answer("""{"code":500,"message":"库存不足"}""")
        assertEquals("库存不足", latestToastText())
        assertEquals(2, activity.failures.size)
    }

    @Test
    fun networkFailureShowsTheNoNetViewAndSuccessHidesIt() {
        // With the server shut down the connection is refused, which takes the network-failure
        // path.
        server.shutdown()
        UKtNetRequest.getInstance().post(server.url("/api").toString(), MBaseKtParamsObj(), MBaseParseObj::class.java, false, activity)
        awaitMain { activity.noNetView()!!.visibility == View.VISIBLE }
        assertEquals("无网络连接", latestToastText())

        // Calling onSuccess directly with code 200 shows that a success hides the no-net view
        // again.
        activity.onSuccess("{}", MBaseParseObj<Any>().apply { code = 200 })
        assertEquals(View.GONE, activity.noNetView()!!.visibility)
    }

    /** A request that ends while the screen is stopped (its window hidden) still takes the loading overlay away. */
    @Test
    fun loadingOverlayEndsWhileTheScreenIsHidden() {
        activity.onStart("/api")
        val loading = ReflectionHelpers.getField<View>(activity, "mDefLoadingView")
        // The decor view is hidden between onStart and onEnd, as for a stopped screen, and shown
        // again before the check.
        activity.window.decorView.visibility = View.INVISIBLE // what the system does to a stopped screen
        activity.onEnd("/api")
        activity.window.decorView.visibility = View.VISIBLE
        assertEquals(View.GONE, loading.visibility)
    }
}
