package tech.galvirix.aiinquiry

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.bean.UserInfoInnerObj
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.util.MUserManager

/** Shared set-up of the AI inquiry tests: backend stand-in, a signed-in user, screens started as the app does. */
object Ai {
    private val screens = mutableListOf<Activity>()

    /** Backend up and its log empty; signed in as "u1" unless [signedIn] is false. */
    fun start(signedIn: Boolean = true) {
        StubBackend.server
        StubServer.clear()
        MUserManager.getInstance().setUserInfo(if (signedIn) UserInfoInnerObj().apply { userId = "u1"; phone = "13800000000" } else null)
        MUserManager.getInstance().setUserToken(if (signedIn) "token-u1" else "")
    }

    /** Lets answers still on their way land, then forgets the screens. */
    fun finish() {
        repeat(10) { idle(); Thread.sleep(20) }
        screens.forEach { UActivityUtil.removeActivity(it) }
        screens.clear()
    }

    /** Starts the screen [intent] names and registers it as the application's lifecycle callbacks do. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(UBaseApplication.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also {
            UActivityUtil.addActivity(it)
            UActivityUtil.setCurrentActivity(it)
            screens.add(it)
        }

    /** Starts [cls] with the string or serializable [extras], as [open] does. */
    fun <T : Activity> openWith(cls: Class<T>, vararg extras: Pair<String, java.io.Serializable>): T =
        open(cls, Intent(UBaseApplication.getApplication(), cls).apply { extras.forEach { (k, v) -> putExtra(k, v) } })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Requests the app sent to a path ending with [pathEnd]. */
    fun sent(pathEnd: String) = StubServer.requests().filter { it.path.endsWith(pathEnd) }

    /** The visible texts under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun awaitText(activity: Activity, text: String) = awaitMain { texts(activity).any { it.contains(text) } }

    /** Taps the visible text [text] under [root]: the tap lands on it or on the first parent that listens. */
    fun click(root: View, text: String) {
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** In the wheel picker on screen, turns to entry [index] and confirms. */
    fun pick(index: Int) {
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<WheelView>(R.id.wv_column).setCurrentItem(index)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        idle()
    }

    /** The entries of the wheel picker on screen. */
    fun wheelItems(): List<String> {
        idle()
        val adapter = ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.wv_column).adapter
        return (0 until adapter.itemsCount).map { adapter.getItem(it).toString() }
    }
}

/** Runs the main looper for [ms] of its clock (lays out and draws what changed). */
fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/** The request bodies sent to [pathEnd], URL-decoded. */
fun bodies(pathEnd: String) = Ai.sent(pathEnd).map { java.net.URLDecoder.decode(it.body, "UTF-8") }
