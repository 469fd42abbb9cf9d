package tech.galvirix.eshop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.util.MUserManager

/** The mall tests' view of the one backend stand-in of the test run ([StubBackend]). */
object EShopServer {
    /** Starts the stand-in (before anything builds an API address). */
    fun start() = StubBackend.server

    /** The requests the app sent to a path ending with [pathEnd], since the last [clear]. */
    fun requests(pathEnd: String): List<StubServer.Request> = StubServer.requests().filter { it.path.endsWith(pathEnd) }

    fun clear() = StubServer.clear()
}

/** What every mall test class shares: the backend stand-in, a fresh request log, a logged-in user, no answer left in flight. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class, qualifiers = "w360dp-h3000dp")
abstract class EShopTesting {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            EShopServer.start()
        }
    }

    @Before
    fun setUp() {
        EShopServer.clear()
        login()
    }

    @After
    fun tearDown() = drain()
}

/** Logs a user in (the screens check the user id; requests carry the token). */
fun login() {
    MUserManager.getInstance().setUserId("u1")
    MUserManager.getInstance().setUserToken("t1")
}

/** Starts [cls] with [intent] extras the way the app does, and makes it the current activity. */
fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
    val activity = Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get()
    UActivityUtil.setCurrentActivity(activity)
    return activity
}

/** Runs the main looper until [condition] holds (requests answer on OkHttp's threads). */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out", condition())
}

/** Lets the answers still on their way arrive before the test ends (so none lands in the next test). */
fun drain() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    Thread.sleep(20)
}

/** Lets posted work and a layout pass run. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** All texts shown under [view]. */
fun texts(view: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/** Lays out [rv] at a phone size so its rows are bound. */
fun layout(rv: RecyclerView) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
}

/** The views of the dialog shown last. */
fun dialogView(): View = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView

/** Opens the activity [from] started last, as the app would. */
fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
    val next = shadowOf(from).nextStartedActivity
    org.junit.Assert.assertEquals(cls.name, next.component!!.className)
    return start(cls, next)
}
