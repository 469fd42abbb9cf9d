package tech.galvirix.tim

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.baselib.UBaseApplication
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
