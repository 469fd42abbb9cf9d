/*
 * Robolectric tests for the base screen classes, each run through a small subclass that records
 * what its hooks receive. For the Activity, they check that initView, initData and initEvent run
 * in that order with the launch extras. They also check that onStart and onEnd add one loading
 * overlay to the decor view and show or hide it. For fragments, they check that arguments reach
 * initData on first display, that views are built once, and that an annotation fragment's receiver
 * hears a local broadcast.
 */
package com.android.baselib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.ui.UBaseAnnoFragment
import com.android.baselib.ui.UBaseKtActivity
import com.android.baselib.ui.UBaseKtFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Records what each hook reads from its Bundle, tagged by hook name; the other overrides are
 * empty.
 */
class HookActivity : UBaseKtActivity() {
    val received = mutableListOf<String?>()

    override fun onLayoutView(): View = FrameLayout(this)

    override fun onLayoutResID(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        received.add("view:" + savedInstanceState?.getString("M_ID"))
    }

    override fun initData(savedInstanceState: Bundle?) {
        received.add("data:" + savedInstanceState?.getString("M_ID"))
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        received.add("event:" + savedInstanceState?.getString("M_ID"))
    }

    override fun onClick(v: View?) {}
    override fun handleMessage(msg: Message?) {}
    override fun onFailed(url: String, faileStr: String) {}
    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {}
}

class HookFragment : UBaseKtFragment() {
    val received = mutableListOf<String?>()
    /**
     * Counts initView calls so the test can check that views are built once.
     */
    var views = 0

    override fun onLayoutView(): View = FrameLayout(requireContext())

    override fun onLayoutResID(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        views++
    }

    override fun initData(savedInstanceState: Bundle?) {
        received.add(savedInstanceState?.getString("M_ID"))
    }

    override fun onClick(v: View?) {}
    override fun handleMessage(msg: Message?) {}
    override fun onFailed(url: String, faileStr: String) {}
    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {}
}

class ReceiverFragment : UBaseAnnoFragment() {
    val actions = mutableListOf<String?>()

    /**
     * Registers a receiver for the given action through the base class's initReceiver, recording
     * each action heard.
     */
    fun listen(action: String) = initReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            actions.add(intent.action)
        }
    }, action)

    override fun onClick(v: View?) {}
    override fun handleMessage(msg: Message?) {}
    override fun onFailed(url: String, faileStr: String) {}
    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class BaseScreenTest {

    @Test
    fun activityHooksGetTheLaunchExtrasAndLoadingOverlayShowsAndHides() {
        val intent = Intent().putExtra("M_ID", "42")
        val activity = Robolectric.buildActivity(HookActivity::class.java, intent).setup().get()

        // The hooks ran once each in view, data, event order, and each read M_ID from the launch
        // Intent's extras.
        assertEquals(listOf("view:42", "data:42", "event:42"), activity.received)

        val decor = activity.window.decorView as ViewGroup
        val before = decor.childCount
        activity.onStart("u")
        activity.onStart("u")
        // Two onStart calls for the same url add a single child to the decor view, so the overlay
        // is created once and reused.
        assertEquals(before + 1, decor.childCount)
        // The overlay is taken to be the last decor child.
        val overlay = decor.getChildAt(decor.childCount - 1)
        assertEquals(View.VISIBLE, overlay.visibility)
        activity.onEnd("u")
        assertEquals(View.GONE, overlay.visibility)
    }

    /** A request that ends while the screen is stopped (its window hidden) still takes the loading overlay away. */
    @Test
    fun loadingOverlayEndsWhileTheScreenIsHidden() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        activity.onStart("u")
        val decor = activity.window.decorView as ViewGroup
        // Same overlay lookup as above, done while the window is still shown.
        val overlay = decor.getChildAt(decor.childCount - 1)
        decor.visibility = View.INVISIBLE // what the system does to a stopped screen
        activity.onEnd("u")
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun fragmentRunsItsHooksWithArgumentsWhenFirstVisible() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The arguments Bundle is what initData is expected to receive.
        val fragment = HookFragment().apply { arguments = Bundle().apply { putString("M_ID", "7") } }

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // initData ran exactly once, during commitNow, with the argument value.
        assertEquals(listOf<String?>("7"), fragment.received)
        // mActivity is set once the fragment is attached.
        assertNotNull(fragment.mActivity)
    }

    /** An annotation fragment in a plain FragmentActivity registers its receiver and hears the broadcast. */
    @Test
    fun annoFragmentInAnyActivityReceivesItsBroadcasts() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ReceiverFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.listen("refresh")
        // sendBroadcastSync delivers before returning, so the check needs no looper idling.
        LocalBroadcastManager.getInstance(host).sendBroadcastSync(Intent("refresh"))

        assertEquals(listOf<String?>("refresh"), fragment.actions)
    }

    @Test
    fun fragmentVisibleAtStartBuildsItsViewsOnce() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HookFragment()

        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // A fragment visible from the start must not build its views a second time.
        assertEquals(1, fragment.views)
    }
}
