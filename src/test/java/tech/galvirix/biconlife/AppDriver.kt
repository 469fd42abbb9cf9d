package tech.galvirix.biconlife

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.android.baselib.util.USpUtil
import com.today.step.lib.TodayStepService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.biconlife.ui.activity.AppLauncherActivity

/**
 * Drives the app the way a user starts it: the launcher, its privacy dialog, and the screens it
 * opens. Activities are created from the intents the app itself starts.
 *
 * The app's base application keeps the main thread in its own loop (crash recovery in
 * ExceptionReporter), so the app runs with a main thread of its own (LooperMode
 * INSTRUMENTATION_TEST, set on each class that starts the app) and the test talks to it through
 * [onMain], as an instrumentation test does.
 */
object AppDriver {

    /** Runs [block] on the app's main thread and returns its result. */
    fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    /**
     * Lets the app run for [millis] ms of its clock (posted and delayed work on the main thread),
     * pausing a little in real time between steps so that replies of the backend stand-in arrive.
     */
    fun idle(millis: Long = 300) {
        var elapsed = 0L
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            elapsed += 100
        } while (elapsed < millis)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets the app run until [condition] (checked on the main thread) holds, for at most
     * [timeoutMillis] ms of real time; the backend stand-in answers on threads of its own.
     */
    fun await(timeoutMillis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            if (onMain(condition)) return true
            idle(100)
        }
        return onMain(condition)
    }

    /** Runs the main looper until [from] starts an activity, and returns that intent (or null). */
    fun waitForStarted(from: Activity, timeoutMillis: Long = 5000): Intent? {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            onMain { shadowOf(from).nextStartedActivity }?.let { return it }
            idle(100)
        }
        return null
    }

    /**
     * The screens [from] has started since the last call. Other intents it sent (a permission
     * request, the home screen) are printed and dropped.
     */
    fun startedScreens(from: Activity): List<Intent> = onMain {
        val screens = ArrayList<Intent>()
        while (true) {
            val intent = shadowOf(from).nextStartedActivity ?: break
            if (intent.component != null) {
                screens.add(intent)
            } else {
                val permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                println("   asked: ${intent.action}" + (permissions?.joinToString(", ", " (", ")") ?: ""))
            }
        }
        screens
    }

    /** Creates, starts, resumes and shows the activity an intent names. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        device()
        val activity = onMain { Robolectric.buildActivity(cls, intent).setup().get() }
        idle()
        return activity
    }

    /**
     * What the device does for the app: a bound service is connected to its binder (Robolectric
     * connects a bound service only to a binder registered for it).
     */
    fun device() = onMain {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.setupService(TodayStepService::class.java).onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TodayStepService::class.java), binder)
    }

    /**
     * Forgets what earlier tests stored, sent and set up on the backend stand-in. The app keeps its
     * preferences in a process-wide singleton (USpUtil), which outlives Robolectric's reset
     * between tests.
     */
    fun freshInstall() {
        onMain { USpUtil.getInstance().clear() }
        AppServer.reset()
    }

    fun launcher(): AppLauncherActivity {
        device()
        val activity = onMain { Robolectric.buildActivity(AppLauncherActivity::class.java).setup().get() }
        idle()
        return activity
    }

    /** The dialog on top, if one is showing. */
    fun shownDialog(): Dialog? = onMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** Adds [view] over [activity]'s screen, as a page of the app that hosts it would show it. */
    fun <V : View> host(activity: Activity, view: V): V = onMain {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view
    }.also { idle() }

    /**
     * Taps the visible view showing exactly [text] in [root], as a finger does: the tap goes to
     * that view or, if it takes no taps, to the nearest parent that does. False when there is none.
     */
    fun tapText(root: View, text: String): Boolean {
        val view = onMain { find(root) { it is TextView && it.isShown && it.text.toString() == text } } ?: return false
        onMain {
            var target: View = view
            while (!target.hasOnClickListeners() && !target.isClickable && target.parent is View) target = target.parent as View
            target.performClick()
        }
        idle()
        return true
    }

    /** From a fresh install: launcher, agree to the privacy policy, and the main screen it opens. */
    fun startToMain(): BoTuActivity {
        val launcher = launcher()
        shownDialog()?.let { tapText(it.window!!.decorView, "同意") }
        val intent = waitForStarted(launcher) ?: error("the launcher opened nothing")
        return open(intent)
    }

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                find(root.getChildAt(i), test)?.let { return it }
            }
        }
        return null
    }

    /** The texts a user sees in [root], in layout order. */
    fun visibleTexts(root: View): List<String> = onMain {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        texts
    }
}
