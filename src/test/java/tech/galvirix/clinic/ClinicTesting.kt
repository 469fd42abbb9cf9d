package tech.galvirix.clinic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.galvirix.botulib.StubBackend
import tech.galvirix.botulib.awaitMain
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView

/** Shared setup of the clinic tests: backend stand-in, a signed-in user (or none), screens started as the app does. */
object Clinic {
    private val screens = mutableListOf<Activity>()

    /** Backend up and its log empty; signed in as user "u1" (member "m1", named 张三) unless [signedIn] is false. */
    fun start(signedIn: Boolean = true) {
        StubBackend.server
        stubserver.StubServer.clear()
        val sp = USpUtil.getInstance()
        if (signedIn) {
            sp.put("M_USERID_2_1_5", "u1")
            sp.put("M_USERTOKEN", "token-u1")
            sp.put("M_USERNAME", "张三")
            sp.put("M_MRMBER_ID", "m1")
            sp.put("M_USERPHONE", "13800000000")
        } else {
            listOf("M_USERID_2_1_5", "M_USERTOKEN", "M_USERNAME", "M_MRMBER_ID").forEach { sp.remove(it, true) }
        }
    }

    /** The app's IM client started the app's way and signed in as "u1", and the doctor [doctorId] on a device of their own; returns the doctor's device. */
    fun imWithDoctor(doctorId: String): com.tencent.imsdk.v2.InMemoryIMServer.Device {
        com.tencent.imsdk.v2.InMemoryIMServer.reset()
        USpUtil.getInstance().put("INQUIRY_TIM_SIG", "sig-u1")
        tech.galvirix.timlib.TManager.getInstance().initTIM(UBaseApplication.getApplication())
        awaitMain { com.tencent.imsdk.v2.V2TIMManager.getInstance().loginUser == "u1" }
        val doctor = com.tencent.imsdk.v2.InMemoryIMServer.newDevice()
        doctor.manager.login(doctorId, "sig-$doctorId", null)
        idle()
        return doctor
    }

    /** The custom messages (their data as text) that [device] has from [from]. */
    fun customMessagesOn(device: com.tencent.imsdk.v2.InMemoryIMServer.Device, from: String): List<String> {
        var found: List<String> = emptyList()
        device.messageManager.getC2CHistoryMessageList(from, 50, null,
            object : com.tencent.imsdk.v2.V2TIMValueCallback<List<com.tencent.imsdk.v2.V2TIMMessage>> {
                override fun onSuccess(list: List<com.tencent.imsdk.v2.V2TIMMessage>) {
                    found = list.mapNotNull { it.customElem?.data?.let { d -> String(d) } }
                }
                override fun onError(code: Int, desc: String?) {}
            })
        idle()
        return found
    }

    /** Starts [cls] with [extras] and registers it the way the application's lifecycle callbacks do. */
    fun <T : Activity> open(cls: Class<T>, extras: Bundle? = null): T {
        val intent = Intent(UBaseApplication.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).setup().get().also {
            UActivityUtil.addActivity(it)
            UActivityUtil.setCurrentActivity(it)
            screens.add(it)
        }
    }

    /** Forgets the screens started by [open]. */
    fun finish() {
        Thread.sleep(100)
        idle()
        screens.forEach { UActivityUtil.removeActivity(it) }
        screens.clear()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper [millis] ms ahead (delayed posts, timers). */
    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** The texts of the visible TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Waits until [activity] shows [text]. */
    fun awaitText(activity: Activity, text: String) = awaitMain { texts(activity).any { it.contains(text) } }

    /** The first visible view under [activity] whose text is exactly [text]. */
    fun viewWithText(activity: Activity, text: String): View = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
        ?: throw AssertionError("no view shows \"$text\"; shown: ${texts(activity)}")

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The request bodies the app sent to [path]. */
    fun sent(path: String) = StubBackend.requestsTo(path).map { it.body }

    /** Waits until [from] starts another screen and returns its intent. */
    fun awaitStarted(from: Activity): Intent {
        awaitMain { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Taps the view showing [text], or the nearest enclosing view that takes taps. */
    fun tapText(activity: Activity, text: String) {
        var view = viewWithText(activity, text)
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Taps the list row (child of a ListView or RecyclerView) that shows [text]. */
    fun tapRow(activity: Activity, text: String) {
        var row = viewWithText(activity, text)
        while (row.parent !is android.widget.AdapterView<*> && row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        idle()
    }

    /** Binds the rows of the list `pull_list` of [activity] again, as a scroll does. */
    fun rebindRows(activity: Activity) {
        activity.findViewById<tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView>(R.id.pull_list).refreshableView.invalidateViews()
        later(100)
    }

    /** Taps the view [id] of [activity]. */
    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the row of the select field [id] (a ClinicReservationSelectView). */
    fun tapSelect(activity: Activity, id: Int) = tap(activity.findViewById<View>(id), R.id.ll_selectOperate)

    private fun tap(parent: View, id: Int) {
        parent.findViewById<View>(id).performClick()
        idle()
    }

    /** Picks row [index] of the bottom picker that is showing and confirms it. */
    fun pick(index: Int = 0) {
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        if (index > 0) dialog.findViewById<WheelView>(tech.galvirix.botulib.R.id.wv_singleSelect).setCurrentItem(index)
        dialog.findViewById<View>(tech.galvirix.botulib.R.id.tv_confirm).performClick()
        idle()
    }

    /** Taps the left button of the remind dialog that is showing (the confirming one in the clinic screens). */
    fun confirmRemind() {
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
        idle()
    }
}
