/*
 * A single test walks the app as a user would and records each screen it reaches. It starts the
 * stub server once, opens the launcher, agrees if the privacy dialog shows, and opens whatever the
 * launcher started. It then taps each main tab with a real touch, opening any screen a tab started
 * and going back afterwards. show() is the recording step: it runs the looper, saves a PNG of the
 * activity and any dialog, and prints the activity, visible fragments, texts and requests. It then
 * clears the request log, so each printed screen lists only the requests sent since the previous
 * one. Unlike AppTest subclasses, it clears neither preferences nor server data first.
 */
package tech.galvirix.biconlife

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTabHost
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import tech.galvirix.biconlife.context.AppContext
import tech.galvirix.biconlife.ui.BoTuActivity

/**
 * The start command (see README): starts the backend stand-in, then the app from its launcher,
 * through the privacy dialog to the main screen and each of its tabs, and then, if asked, one more
 * screen. Each screen is printed (activity, visible texts, requests it sent) and saved as a PNG
 * under target/screens/.
 *
 *     mvn -B test -Dtest=StartApp [-Dstart.activity=<class>] [-Dstart.extras=KEY=value,...]
 *
 * Not named *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = AppContext::class, qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    /**
     * Unlike AppTest, this only starts the server: there is no fresh install and no data reset
     * around the run.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            val server = AppServer.start()
            println("Backend stand-in: ${server.url} (requests logged to ${server.logFile})")
        }
    }

    /**
     * The directory is emptied each time the class is instantiated, so the pictures all come from
     * this run.
     */
    private val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
    /**
     * count numbers the pictures. Its two-digit prefix, as in 03-BoTuActivity.png, sorts the files
     * in visiting order.
     */
    private var count = 0

    @Test
    fun start() {
        val launcher = AppDriver.launcher()
        show(launcher)
        val dialog = AppDriver.shownDialog()
        if (dialog != null) {
            println("Agreeing to the privacy policy")
            AppDriver.tapText(dialog.window!!.decorView, "同意")
        }
        // error throws IllegalStateException, which ends the run when the launcher starts nothing
        // within 5 s.
        val next = AppDriver.waitForStarted(launcher) ?: error("The launcher opened no screen")
        val main: BoTuActivity = AppDriver.open(next)
        show(main)
        // Screens the main screen started on its own are opened and recorded. closeDialog then
        // dismisses a showing prompt, so the tab taps are not blocked by it.
        AppDriver.startedScreens(main).forEach { show(AppDriver.open<Activity>(it)) }
        closeDialog()

        val tabHost = main.findViewById<FragmentTabHost>(R.id.app_mainFTH)
        // The tab count comes from the app_tab_main string array, and tab i is taken as the i-th
        // child of the tab widget.
        val labels = resourcesTabs(main)
        for (i in labels.indices) {
            println("Tapping the tab ${labels[i]}")
            // Unlike performClick, a touch dispatched through the window reaches whatever view is
            // on top at that point, such as the view_intercept overlay over the fourth tab.
            tap(main, AppDriver.onMain { tabHost.tabWidget.getChildAt(i) })
            val opened = AppDriver.startedScreens(main)
            // The main screen is recorded, showing the tab's page, only when the tap started no
            // screen.
            if (opened.isEmpty()) show(main)
            for (intent in opened) {
                val screen = AppDriver.open<Activity>(intent)
                show(screen)
                println("Going back")
                // After going back, idle lets the screen finish before the next tab is tapped.
                AppDriver.onMain { screen.onBackPressed() }
                AppDriver.idle()
            }
        }

        // This is set on the command line with -Dstart.activity. When it is missing or blank, the
        // run ends after the tabs.
        val name = System.getProperty("start.activity")
        if (!name.isNullOrBlank()) {
            openRequested(main, name.trim(), System.getProperty("start.extras").orEmpty())
        }
    }

    private fun resourcesTabs(activity: Activity): Array<String> =
        activity.resources.getStringArray(R.array.app_tab_main)

    /** Closes an open dialog (the update prompt, say) with its close button, as a user would. */
    private fun closeDialog() {
        // The method returns quietly when no dialog is showing or no close button is found.
        val dialog = AppDriver.shownDialog() ?: return
        val close = AppDriver.onMain {
            AppDriver.find(dialog.window!!.decorView) {
                // A close button is a shown view with a click listener and an id whose entry name
                // contains close, for example btnClose. The NO_ID check comes first because
                // getResourceEntryName throws for an id with no resource.
                it.isShown && it.hasOnClickListeners() && it.id != View.NO_ID &&
                    it.resources.getResourceEntryName(it.id).contains("close", ignoreCase = true)
            }
        } ?: return
        println("Closing the dialog (${close.resources.getResourceEntryName(close.id)})")
        AppDriver.onMain { close.performClick() }
        AppDriver.idle()
    }

    /** A finger tap at the middle of [view], through the window as a user's tap goes. */
    private fun tap(activity: Activity, view: View) = AppDriver.onMain {
        val xy = IntArray(2)
        view.getLocationInWindow(xy)
        // The tap point is the view's centre in window coordinates. A view at (288, 1200) sized
        // 144×100, for example, is tapped at (360, 1250).
        val x = xy[0] + view.width / 2f
        val y = xy[1] + view.height / 2f
        // Down at time 0 and up at 50 ms on the same point make a tap rather than a move.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(down)
        activity.window.decorView.dispatchTouchEvent(up)
    }.also { AppDriver.idle(300) }

    private fun openRequested(from: Activity, name: String, extras: String) {
        // A class that is not in the build is reported, and the run ends without failing.
        val cls = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            println("$name is not in the build")
            return
        }
        val intent = Intent(from, cls)
        // Extras are given as KEY=value pairs separated by commas, and pairs without '=' are
        // dropped. Keys are trimmed, while values are taken after the first '=', untrimmed, and
        // always put as Strings. For example, "M_ID=7, a=b=c" gives M_ID="7" and a="b=c".
        for (pair in extras.split(',').filter { it.contains('=') }) {
            intent.putExtra(pair.substringBefore('=').trim(), pair.substringAfter('='))
        }
        println("Opening $name ${intent.extras ?: ""}")
        // The chosen activity is started from the main screen, then whatever that queued is opened
        // and recorded.
        AppDriver.onMain { from.startActivity(intent) }
        AppDriver.startedScreens(from).forEach { show(AppDriver.open<Activity>(it)) }
    }

    /** Prints the screen and saves its picture. */
    private fun show(activity: Activity) {
        // Running the looper first lets pending layout and replies land before the picture is
        // taken.
        AppDriver.idle()
        count++
        val dialog = AppDriver.shownDialog()
        val file = File(screens, String.format("%02d-%s.png", count, activity.javaClass.simpleName))
        // The views are drawn on the app's main thread.
        AppDriver.onMain { snapshot(activity, dialog?.window?.decorView, file) }
        println()
        println("== Screen $count: ${activity.javaClass.name}" + (dialog?.let { " + dialog ${it.javaClass.simpleName}" } ?: ""))
        val fragments = AppDriver.onMain {
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }?.map { it.javaClass.name }
        }
        if (!fragments.isNullOrEmpty()) println("   showing: " + fragments.joinToString(", "))
        println("   texts: " + AppDriver.visibleTexts(activity.window.decorView).joinToString(" | "))
        dialog?.let { println("   dialog texts: " + AppDriver.visibleTexts(it.window!!.decorView).joinToString(" | ")) }
        // This lists every request since the last clear, which for the first screen includes those
        // sent before it.
        val requests = StubServer.requests()
        requests.forEach { println("   sent: ${it.method} ${it.path}" + if (it.query.isEmpty()) "" else "?${it.query}") }
        // Clearing here means the next screen's list starts empty.
        StubServer.clear()
        println("   picture: ${file.path}")
    }

    private fun snapshot(activity: Activity, dialog: View?, file: File) {
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // Before the first layout, decor sizes can be 0. The fallback is the display metrics,
        // which at 360×720 dp and xhdpi come to about 720×1440 px.
        val width = if (decor.width > 0) decor.width else metrics.widthPixels
        val height = if (decor.height > 0) decor.height else metrics.heightPixels
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB bitmap starts transparent, so it is filled white before drawing, and areas
        // the decor leaves undrawn show white.
        canvas.drawColor(0xFFFFFFFF.toInt())
        decor.draw(canvas)
        // A dialog that has not been laid out (width 0) is left out of the picture.
        if (dialog != null && dialog.width > 0) {
            // The whole screen is first dimmed with translucent black. The dialog's decor is then
            // drawn centred, so a 600×400 dialog on 720×1440 lands at (60, 520).
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((width - dialog.width) / 2f, (height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality value 100 has no effect, and use closes the stream even
        // if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
