package tech.galvirix.tim

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import com.tencent.imsdk.v2.InMemoryIMServer
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tech.galvirix.botulib.StubBackend

/** Shared setup of the IM tests: backend stand-in, app user, IM users acting as other people. */
object Tim {
    /** Backend up and pointed at, IM empty, the app logged in as [userId] (named [nick]). */
    fun start(userId: String = "u1", nick: String = "我") {
        StubBackend.server
        InMemoryIMServer.reset()
        stubserver.StubServer.clear()
        USpUtil.getInstance().put("M_USERID_2_1_5", userId)
        USpUtil.getInstance().put("M_USERTOKEN", "token-$userId")
        USpUtil.getInstance().put("M_USERNICKNAME", nick)
        USpUtil.getInstance().remove("INQUIRY_TIM_SIG", true)
        // as the app's MBoTuApplication does: the resumed screen is the current one (dialogs use it)
        UBaseApplication.getApplication().registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: android.app.Activity, b: android.os.Bundle?) = UActivityUtil.addActivity(a)
            override fun onActivityStarted(a: android.app.Activity) {}
            override fun onActivityResumed(a: android.app.Activity) = UActivityUtil.setCurrentActivity(a)
            override fun onActivityPaused(a: android.app.Activity) {}
            override fun onActivityStopped(a: android.app.Activity) {}
            override fun onActivitySaveInstanceState(a: android.app.Activity, b: android.os.Bundle) {}
            override fun onActivityDestroyed(a: android.app.Activity) = UActivityUtil.removeActivity(a)
        })
    }

    /** The app's IM client logged in as [userId]. */
    fun imLogin(userId: String = "u1") {
        V2TIMManager.getInstance().initSDK(UBaseApplication.getApplication(), 1, null, null)
        V2TIMManager.getInstance().login(userId, "sig-$userId", null)
        idle()
    }

    /** Another person on their own device, logged in, named [nick], accepting every friend request. */
    fun user(id: String, nick: String): InMemoryIMServer.Device {
        val d = InMemoryIMServer.newDevice()
        d.manager.login(id, "sig-$id", null)
        d.manager.setSelfInfo(V2TIMUserFullInfo().apply {
            nickname = nick
            allowType = V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY
        }, null)
        idle()
        return d
    }

    /** The app's user and [id] become friends. */
    fun befriend(id: String) {
        V2TIMManager.getFriendshipManager().addFriend(V2TIMFriendAddApplication(id), null)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (work also runs on other threads). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    val ok = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    }
}

/** A plain screen that shows one of the app's fragments (its real host is the app shell's tab bar). */
class FragmentHost : FragmentActivity() {
    companion object {
        fun <F : Fragment> show(fragment: F): F {
            val host = Robolectric.buildActivity(FragmentHost::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            Tim.idle()
            return fragment
        }
    }
}

/** Text of the latest toast, whichever toast helper showed it. */
fun toastText(): String? {
    Tim.idle()
    val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { if (it.isNotEmpty()) return it }
    return firstText(toast.view)
}

private fun firstText(v: android.view.View?): String? = when (v) {
    is android.widget.TextView -> v.text.toString()
    is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { firstText(v.getChildAt(it)) }.firstOrNull()
    else -> null
}

/** Taps the left (confirm) button of the app's remind dialog that is showing. */
fun confirmRemindDialog() {
    Tim.idle()
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    dialog.findViewById<android.view.View>(tech.galvirix.botulib.R.id.tv_leftBtn).performClick()
    Tim.idle()
}

/** All texts shown under [root]. */
fun texts(root: android.view.View): List<String> = when (root) {
    is android.widget.TextView -> listOf(root.text.toString())
    is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}
