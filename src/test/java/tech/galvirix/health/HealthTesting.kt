package tech.galvirix.health

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselib.util.UActivityUtil
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import tech.galvirix.biconlife.AppServer
import tech.galvirix.botulib.util.MUserManager

/** The health screens' tests: the backend stand-in runs, and each test starts signed in with no requests recorded. */
abstract class SignedInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    @Before
    fun signIn() {
        HealthTesting.login()
        AppServer.clear()
    }
}

/** What the health tests share: a signed-in user, the main looper, and what a screen shows. */
object HealthTesting {

    fun login() {
        MUserManager.getInstance().setUserId("101")
        MUserManager.getInstance().setUserToken("tk101")
    }

    fun logout() = MUserManager.getInstance().clearUserData()

    /** Runs the main looper until [condition] holds (replies arrive on OkHttp's threads). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /** Lets queued work and pending replies run for about [millis] ms. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Creates, starts and resumes a screen. As the app's application does on resume, the screen
     * becomes the current activity that the app's dialogs are built on.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        current(Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get())

    private fun <T : Activity> current(activity: T): T {
        UActivityUtil.setCurrentActivity(activity)
        return activity
    }

    /** Starts the screen [from] opened last, the way the app opens it. */
    fun <T : Activity> follow(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("nothing was opened", intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return current(Robolectric.buildActivity(cls, intent).setup().get())
    }

    /** The class name of the screen [from] opened last, or null. */
    fun opened(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    /** The texts shown in [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun Activity.texts() = texts(window.decorView)

    /** Waits until [activity] shows [text]. */
    fun shows(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!activity.texts().contains(text) && System.currentTimeMillis() < end) idle(20)
        assertTrue("\"$text\" not in ${activity.texts()}", activity.texts().contains(text))
    }

    /** Stops the backend stand-in while [block] runs, so requests fail as with no network. */
    fun offline(block: () -> Unit) {
        val server = restarted ?: AppServer.start()
        server.stop()
        try {
            block()
        } finally {
            restarted = StubServer(server.port, server.dataDir, server.logFile).start()
        }
    }

    /** The stand-in started again after [offline], on the same port. */
    private var restarted: StubServer? = null

    /** Taps the shown view with exactly [text] in [root], or the row around it that takes taps. */
    fun tapText(root: View, text: String) {
        val v = find(root) { it is TextView && it.isShown && it.text.toString().trim() == text }
        assertNotNull("no \"$text\" shown", v)
        var target: View = v!!
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The dialog on top, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The requests the backend stand-in got whose path ends with [pathEnd]. */
    fun sent(pathEnd: String) = AppServer.requests(pathEnd)

    /** The first such request's body, URL-decoded. */
    fun body(pathEnd: String): String = java.net.URLDecoder.decode(sent(pathEnd)[0].body, "UTF-8")

    fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        @Suppress("DEPRECATION")
        return toast.view?.findViewById<TextView>(com.android.baselib.R.id.tv_toastMsg)?.text?.toString()
    }
}
