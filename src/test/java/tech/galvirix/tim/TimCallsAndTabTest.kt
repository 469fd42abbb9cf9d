/*
 * Robolectric tests of voice-call signalling and of the IM tab. setUp stores a signature under
 * INQUIRY_TIM_SIG, initialises IM through TManager, waits for user u1 to be logged in, and creates
 * and befriends peer u2. Call signals travel as custom messages whose JSON carries action, roomId
 * and callType. signalFromPeer sends one from u2 to u1, and signalsAtPeer reads what u1 sent back
 * by fetching u2's history. tearDown resets two static TRTCAVCallImpl flags, because the
 * incoming-call and busy tests depend on their values.
 */
package tech.galvirix.tim

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.baselib.UBaseApplication
import com.android.baselib.util.USpUtil
import com.tencent.imsdk.v2.InMemoryIMServer
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.model.TRTCAVCallImpl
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
import tech.galvirix.tim.ui.activity.TIMAudioCallActivity
import tech.galvirix.tim.ui.activity.TIMGroupChatActivity
import tech.galvirix.timlib.TManager

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimCallsAndTabTest {
    /**
     * The device of user u2, created in setUp. The tests send signals through it and read u1's
     * replies from it.
     */
    private lateinit var peer: InMemoryIMServer.Device

    @Before
    fun setUp() {
        Tim.start()
        // IM started the app's way, so the call signalling listener is on
        USpUtil.getInstance().put("INQUIRY_TIM_SIG", "sig-u1")
        TManager.instance.initTIM(UBaseApplication.getApplication())
        // Login finishes asynchronously, so the test waits for loginUser to be u1 before it
        // creates the peer.
        Tim.await { V2TIMManager.getInstance().loginUser == "u1" }
        peer = Tim.user("u2", "小二")
        Tim.befriend("u2")
    }

    @After
    fun tearDown() {
        // These flags are static and outlive each test, so they are reset here. Otherwise a flag
        // set in one test would carry into the next.
        TRTCAVCallImpl.isFirstOnCllingAudio = false
        TRTCAVCallImpl.isFirstOnClling = false
    }

    /** Custom messages (call signals) the peer received from me, oldest first. */
    private fun signalsAtPeer(): List<String> {
        var list: List<V2TIMMessage> = emptyList()
        // Fetches up to 20 messages of u2's history with u1. The callback fills list, and onError
        // leaves it empty.
        peer.messageManager.getC2CHistoryMessageList("u1", 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(p: List<V2TIMMessage>) { list = p }
            override fun onError(code: Int, desc: String?) {}
        })
        // list is read only after Tim.idle, so the callback has had its turn to fill it.
        Tim.idle()
        // On u2's device, messages that are not self were sent by u1. Only custom messages are
        // kept, and their bytes are turned into strings.
        return list.reversed().filter { it.customElem != null && !it.isSelf }.map { String(it.customElem.data) }
    }

    private fun signalFromPeer(action: Int, roomId: Int, callType: Int = 1) {
        // Builds a signal from u2 that invites u1, with callId c1 and duration 0. For example,
        // signalFromPeer(1, 555) is a dial into room 555 with callType 1.
        val json = "{\"action\":$action,\"invitedList\":[\"u1\"],\"callId\":\"c1\",\"roomId\":$roomId,\"callType\":$callType,\"duration\":0}"
        peer.messageManager.sendMessage(peer.messageManager.createCustomMessage(json.toByteArray()), "u1", null, 0, false, null, null)
        Tim.idle()
    }

    /** A voice call dials the peer after entering the room; the peer's refusal closes the screen. */
    @Test
    fun voiceCallDialsAndEndsOnRefusal() {
        // M_ID names the callee and M_ID_STANDBY the room. The dial read at the peer must carry
        // roomId 4321 taken from this extra.
        val call = Robolectric.buildActivity(TIMAudioCallActivity::class.java,
            Intent().putExtra("M_ID", "u2").putExtra("M_ID_STANDBY", 4321)).setup().get()
        Tim.idle()
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.tv_sendCallLoading).visibility)
        assertEquals("小二", call.findViewById<TextView>(R.id.tv_userName).text.toString())
        // single() fails if the screen sent no signal or sent more than one.
        val dial = signalsAtPeer().single()
        assertTrue(dial.contains("\"action\":1") && dial.contains("\"roomId\":4321") && dial.contains("\"callType\":1"))
        // Action 3 from the peer, in the same room 4321, is the refusal that must finish the call
        // screen.
        signalFromPeer(3, 4321)
        assertTrue(call.isFinishing)
    }

    /** An incoming voice call opens the call screen as the callee. */
    @Test
    fun incomingVoiceCallOpensCallScreen() {
        val host = Robolectric.buildActivity(FragmentHost::class.java).setup().get()
        signalFromPeer(1, 555)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(TIMAudioCallActivity::class.java.name, started.component!!.className)
        assertEquals("u2", started.getStringExtra("M_ID"))
        // M_TAG false marks the callee side. The default true makes a missing extra fail the
        // assertion.
        assertEquals(false, started.getBooleanExtra("M_TAG", true))
        assertTrue(TRTCAVCallImpl.isFirstOnCllingAudio)
    }

    /** A dial that arrives while a call is open is answered "busy" instead of opening a second screen. */
    @Test
    fun dialDuringCallGetsBusyReply() {
        // With this flag set, an incoming dial must not start a second call screen.
        TRTCAVCallImpl.isFirstOnClling = true
        val host = Robolectric.buildActivity(FragmentHost::class.java).setup().get()
        signalFromPeer(1, 777, callType = 2)
        // No activity may be started. Instead, exactly one reply with action 6 goes back and
        // echoes roomId 777 and callType 2 from the dial.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        val busy = signalsAtPeer().single()
        assertTrue(busy.contains("\"action\":6") && busy.contains("\"roomId\":777") && busy.contains("\"callType\":2"))
    }

    /** The IM tab switches between chats and contacts, and "+" opens the menu that starts a group chat. */
    @Test
    fun imTabSwitchesPagesAndPlusMenuStartsGroupChat() {
        val tab = FragmentHost.show(TIMFragment())
        val root = tab.requireView()
        root.findViewById<View>(R.id.tv_addressBookBlack).performClick()
        // Clicking the contacts label moves the pager to page 1 and shows the highlighted label.
        assertEquals(1, root.findViewById<ViewPager>(R.id.vp_history).currentItem)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_addressBookYellow).visibility)
        root.findViewById<View>(R.id.iv_more).performClick()
        // The menu is taken from the latest popup window recorded for the application. Its three
        // entries must appear in this order.
        val menu = shadowOf(UBaseApplication.getApplication()).latestPopupWindow.contentView
        assertEquals(listOf("扫一扫", "添加好友", "发起群聊"), texts(menu))
        menu.findViewById<View>(R.id.rl_add_group).performClick()
        val started = shadowOf(UBaseApplication.getApplication()).nextStartedActivity
        assertEquals(TIMGroupChatActivity::class.java.name, started.component!!.className)
    }
}
