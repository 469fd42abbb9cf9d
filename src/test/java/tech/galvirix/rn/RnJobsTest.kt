/*
 * Robolectric tests of the React Native bridge. Each test first builds RnHostActivity, so that
 * RNRootActivity.mReactInstanceManager holds a React context. The test then reaches BTModule
 * through that context and calls its methods the way JS would. Answers come back through the
 * Result promise, or through the intents and broadcasts that Robolectric shadows record. setUp
 * must run before module() is used, because module() dereferences the manager and its current
 * context with !!. tearDown clears the USpUtil store so that values written by one test, such as
 * the stored user, do not leak into the next.
 */
package tech.galvirix.rn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.rn.activity.DiseaseActivity
import tech.galvirix.rn.activity.DrugsActivity
import tech.galvirix.rn.activity.IngredientsActivity
import tech.galvirix.rn.activity.RNRootActivity
import tech.galvirix.rn.activity.RecipesActivity
import tech.galvirix.rn.activity.SymptomActivity
import tech.galvirix.rn.modules.BTModule

/** Builds the shared React instance at start-up, as the main tab screen does. */
class RnHostActivity : RNRootActivity() {
    override fun onLayoutResID(): Int = 0
    /**
     * The host needs no screen of its own, so it supplies resource id 0 and a bare FrameLayout as
     * its content.
     */
    override fun onLayoutView(): View = FrameLayout(this)
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // initRNParams runs after super.initData. The tests read what it built only through the
        // static mReactInstanceManager.
        initRNParams()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class RnJobsTest {

    /**
     * Records the value given to resolve or the message given to reject, so a test can assert on
     * what a bridge method answered. Both start as null.
     */
    private class Result : Promise {
        var value: Any? = null
        var error: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(message: String) { error = message }
    }

    /**
     * Exposes the given pairs, in insertion order, through getEntryIterator. The unchecked cast
     * lets a null value such as "M_ID" to null pass into the map, which the for-result test needs.
     */
    private fun map(vararg entries: Pair<String, Any?>) = object : ReadableMap {
        override fun getEntryIterator() = linkedMapOf(*entries).entries.iterator() as MutableIterator<MutableMap.MutableEntry<String, Any>>
    }

    @Before
    fun setUp() {
        // Starting the host activity builds the shared React instance. Every test depends on this
        // before calling module().
        Robolectric.buildActivity(RnHostActivity::class.java).setup()
    }

    @After
    fun tearDown() = USpUtil.getInstance().clear()

    /**
     * Looks up the BTModule registered in the current React context. It throws
     * NullPointerException if there is no manager, no context or no module.
     */
    private fun module() = RNRootActivity.mReactInstanceManager!!.currentReactContext!!.getNativeModule(BTModule::class.java)!!

    /** Each encyclopedia screen starts the one RN app on its own page; back (not taken by JS) closes it. */
    @Test
    fun encyclopediaScreensOpenTheirPage() {
        // Pairs each screen class with the routeName that its React root is expected to carry.
        val pages = mapOf(DiseaseActivity::class.java to "DiseaseHomePage", SymptomActivity::class.java to "SymptomHomePage",
            DrugsActivity::class.java to "DrugsHomePage", RecipesActivity::class.java to "RecipesHomePage",
            IngredientsActivity::class.java to "IngredientsHomePage")
        for ((screen, page) in pages) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // The first child of the content frame must be the ReactRootView, and its first child
            // a TextView. The rendered text is also passed as the assertion message, so a failure
            // shows what was drawn.
            val root = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as ReactRootView
            val shown = (root.getChildAt(0) as TextView).text.toString()
            assertTrue(shown, shown.contains("RN_BOTU_BaiKe") && shown.contains("routeName = $page"))
            // No JS handler consumes back here, so the press reaches the activity and must finish
            // it.
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }

    /** JS stores and reads values (a user JSON also logs the user in); an empty key is refused. */
    @Test
    fun bridgeStoresDataAndRefusesEmptyKeys() {
        Robolectric.buildActivity(DiseaseActivity::class.java).setup()
        val refused = Result()
        // An empty key is rejected with the exact message asserted below, and nothing is stored.
        module().setData("", "x", refused)
        assertEquals("key is null", refused.error)

        // The JSON is stored under "user". The next assertions show that it reads back unchanged
        // and that MUserManager now reports userId 201 from it.
        module().setData("user", """{"userId":"201","name":"RN User","phone":"13700000000"}""", Result())
        val read = Result()
        module().getData("user", read)
        assertTrue(read.value.toString().contains("\"userId\":\"201\""))
        assertEquals("201", MUserManager.getInstance().getUserId())

        val removed = Result()
        // removeAll resolves with "success". After that, "user" reads back as the empty default.
        module().removeAll(removed)
        assertEquals("success", removed.value)
        assertEquals("", USpUtil.getInstance().getString("user", ""))
    }

    /** JS opens a native screen with string extras and shows or hides the tab bar by broadcast. */
    @Test
    fun bridgeOpensScreensAndTogglesTheTabBar() {
        val page = Robolectric.buildActivity(DiseaseActivity::class.java).setup().get()
        // count is the Double 3.0 in the map and arrives as the string "3.0", so each extra is
        // passed as a string.
        module().openPageClass(SymptomActivity::class.java.name, map("M_ID" to "7", "count" to 3.0))
        val started = shadowOf(page).nextStartedActivity
        assertEquals(SymptomActivity::class.java.name, started.component!!.className)
        assertEquals("7", started.getStringExtra("M_ID"))
        assertEquals("3.0", started.getStringExtra("count"))

        // Stays null if no broadcast arrives, so the assertion can tell a missing broadcast apart
        // from a delivered false.
        var shown: Boolean? = null
        LocalBroadcastManager.getInstance(page).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                shown = intent.getBooleanExtra("isShow", true)
            }
        }, IntentFilter("com.galvirix.rn.switch.tabbar"))
        module().showTabbar(false)
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before shown
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, shown)
    }

    /** JS opens a screen for its result: a null value travels as a null extra; a page that cannot be opened is told to the fail callback. */
    @Test
    fun bridgeOpensScreensForResultAndReportsFailures() {
        val page = Robolectric.buildActivity(DiseaseActivity::class.java).setup().get()
        // M_ID maps to null. The started intent must still hold the key, with a null value.
        module().openPageClassForResult(map("className" to SymptomActivity::class.java.name, "M_ID" to null), Callback { }, Callback { })
        val started = shadowOf(page).nextStartedActivity
        assertEquals(SymptomActivity::class.java.name, started.component!!.className)
        assertTrue(started.extras!!.containsKey("M_ID"))

        var failed: String? = null
        // The class name does not resolve, so the failure is reported through the second callback.
        // Its first argument is the message checked below.
        module().openPageClassForResult(map("className" to "tech.galvirix.rn.activity.NoSuchActivity"), Callback { }, Callback { failed = it[0] as String })
        assertTrue(failed.toString(), failed!!.startsWith("不能打开Activity"))
    }

    /** JS asking to close the page when no RN screen is in front (the last one was destroyed) changes nothing. */
    @Test
    fun closingWithNoScreenInFrontDoesNothing() {
        val controller = Robolectric.buildActivity(DiseaseActivity::class.java).setup()
        // Destroying the only RN screen leaves none in front. closePage passes this test as long
        // as it throws nothing.
        controller.pause().stop().destroy()
        module().closePage()
    }
}
