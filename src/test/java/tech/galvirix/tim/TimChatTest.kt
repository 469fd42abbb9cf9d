/*
 * Robolectric tests of one-to-one chat, the conversation list and chat details, run against an
 * in-memory IM server. setUp logs u1 in and creates befriended friend u2. openChat starts
 * TIMChatActivity with a ChatInfo in M_OBJ, and history reads up to 20 messages of a device's C2C
 * history with a peer. drawnCallRecord and conversationList both measure and lay out their list at
 * 720 by 1280, so that rows exist as views before their texts are read or they are clicked. Work
 * that crosses devices is settled with Tim.idle or Tim.await before any assertion.
 */
package tech.galvirix.tim

import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.baselib.UBaseApplication
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.tim.ui.activity.TIMChatActivity
import tech.galvirix.tim.ui.activity.TIMConversationDetailActivity
import tech.galvirix.tim.ui.fragment.TIMConversationFragment
import tech.galvirix.tim.ui.view.TIMChatLayout
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimChatTest {
    /**
     * The device of u2. Its message manager sends into u1's chat and reads back what u1 sent.
     */
    private lateinit var friend: com.tencent.imsdk.v2.InMemoryIMServer.Device

    @Before
    fun setUp() {
        Tim.start()
        Tim.imLogin()
        friend = Tim.user("u2", "小二")
        Tim.befriend("u2")
    }

    /**
     * The defaults open the one-to-one chat with u2. The ChatInfo travels as the serializable
     * M_OBJ extra.
     */
    private fun openChat(type: Int = 1, id: String = "u2", name: String = "小二") =
        Robolectric.buildActivity(TIMChatActivity::class.java, Intent().putExtra("M_OBJ", ChatInfo().apply {
            this.type = type; this.id = id; chatName = name
        })).setup().get()

    /**
     * Returns an empty list if the callback reported an error or has not run by the time Tim.idle
     * returns.
     */
    private fun history(device: com.tencent.imsdk.v2.InMemoryIMServer.Device, peer: String): List<V2TIMMessage> {
        var list: List<V2TIMMessage> = emptyList()
        device.messageManager.getC2CHistoryMessageList(peer, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(p: List<V2TIMMessage>) { list = p }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        return list
    }

    /** The friend sends a call record (custom message JSON) into the open chat; the texts the list draws. */
    private fun drawnCallRecord(json: String): List<String> {
        val activity = openChat()
        friend.messageManager.sendMessage(friend.messageManager.createCustomMessage(json.toByteArray()), "u1", null, 0, false, null, null)
        Tim.idle()
        val list = activity.findViewById<TIMChatLayout>(R.id.cl_chat).messageLayout
        // Measuring and laying out at a fixed 720x1280 makes the list create its rows, so texts
        // can read what they draw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return texts(list)
    }

    /** The conversation list, laid out, once the friend's message has made its one row. */
    private fun conversationList(): TIMConversationFragment {
        friend.messageManager.sendMessage(friend.messageManager.createTextMessage("在吗"), "u1", null, 0, false, null, null)
        Tim.idle()
        val fragment = FragmentHost.show(TIMConversationFragment())
        val list = fragment.requireView().findViewById<ConversationListLayout>(R.id.cll_conversation)
        // The conversation row appears asynchronously, so the wait is on the adapter's first item
        // before layout.
        Tim.await { (list.conversationAdapter as IConversationAdapter).getItem(0) != null }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return fragment
    }

    /** In a one-to-one chat a typed text is sent and the friend's reply appears; "+" offers the calls. */
    @Test
    fun oneToOneChatSendsAndShowsReplies() {
        val activity = openChat()
        val layout = activity.findViewById<TIMChatLayout>(R.id.cl_chat)
        assertEquals("小二", layout.titleBar.middleTitle.text.toString())
        layout.inputLayout.inputText.setText("你好")
        layout.inputLayout.sendButton.performClick()
        Tim.idle()
        // Index 0 of the friend's history is the text just sent with the send button.
        assertEquals("你好", history(friend, "u1")[0].textElem.text)
        friend.messageManager.sendMessage(friend.messageManager.createTextMessage("在的"), "u1", null, 0, false, null, null)
        Tim.idle()
        // Item 1 is the friend's reply, which follows the sent text at item 0.
        assertEquals("在的", layout.messageLayout.getItem(1)!!.extra)
        layout.inputLayout.inputMore.performClick()
        val panel = texts(layout.inputLayout.morePanel)
        // The more panel must offer both the video and the voice call entries.
        assertTrue(panel.containsAll(listOf("视频通话", "语音通话")))
    }

    /** A call record arrives as a custom message and is drawn as its text. */
    @Test
    fun callRecordIsDrawnAsText() {
        // duration is in seconds, and 65 seconds is 1 minute 5 seconds, so the record must read
        // 00:01:05.
        assertTrue(drawnCallRecord("{\"version\":4,\"businessID\":\"text_video\",\"action\":5,\"duration\":65}").contains("结束通话，通话时长：00:01:05"))
    }

    /** A call that nobody answered names the invited users. */
    @Test
    fun unansweredCallRecordNamesTheInvited() {
        // The invited ids u1 and u3 must appear in their list order, joined by the separator in
        // the expected text.
        assertTrue(drawnCallRecord("{\"version\":4,\"businessID\":\"text_video\",\"action\":4,\"invitedList\":[\"u1\",\"u3\"]}").contains("u1、u3 无应答"))
    }

    /** Without a chat to open, or without an app user, the screen closes. */
    @Test
    fun chatWithoutChatInfoCloses() {
        // An Intent without M_OBJ leaves no chat to show, so the activity must already be
        // finishing after setup.
        val activity = Robolectric.buildActivity(TIMChatActivity::class.java, Intent()).setup().get()
        assertTrue(activity.isFinishing)
    }

    /** The conversation list shows the chat with its unread count; tapping opens it; a long press pins it. */
    @Test
    fun conversationListShowsOpensAndPins() {
        val fragment = conversationList()
        val list = fragment.requireView().findViewById<ConversationListLayout>(R.id.cll_conversation)
        val adapter = list.conversationAdapter as IConversationAdapter
        assertEquals("小二", adapter.getItem(0).title)
        // unRead is 1 because only the single message sent in conversationList has arrived.
        assertEquals(1, adapter.getItem(0).unRead)
        list.getChildAt(0).performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(TIMChatActivity::class.java.name, started.component!!.className)
        assertEquals("u2", (started.getSerializableExtra("M_OBJ") as ChatInfo).id)
        // A long press opens the row menu. Its first action is checked and then clicked, and the
        // test waits until the first item reports isTop.
        list.getChildAt(0).performLongClick()
        val menu = shadowOf(UBaseApplication.getApplication()).latestPopupWindow.contentView
        val menuList = menu.findViewById<android.widget.ListView>(R.id.pop_menu_list)
        assertEquals("置顶聊天", (menuList.adapter.getItem(0) as com.tencent.qcloud.tim.uikit.component.action.PopMenuAction).actionName)
        menuList.performItemClick(null, 0, 0)
        Tim.await { adapter.getItem(0).isTop }
    }

    /** A menu opened again soon after the first one closed stays its full ten seconds. */
    @Test
    fun reopenedConversationMenuStaysItsFullTime() {
        // Timeline: open and dismiss the first menu, wait 6 seconds, open a second menu, wait 6
        // more. That is 12 seconds after the first opening but only 6 after the second. A
        // ten-second timer left from the first menu would therefore have closed the second one,
        // which must still be showing.
        val list = conversationList().requireView().findViewById<ConversationListLayout>(R.id.cll_conversation)
        list.getChildAt(0).performLongClick()
        shadowOf(UBaseApplication.getApplication()).latestPopupWindow.dismiss()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        list.getChildAt(0).performLongClick()
        val menu = shadowOf(UBaseApplication.getApplication()).latestPopupWindow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(menu.isShowing)
    }

    /** With no conversation the empty view shows. */
    @Test
    fun emptyConversationListShowsEmptyView() {
        val fragment = FragmentHost.show(TIMConversationFragment())
        // No message was sent in this test, so the list has no rows and cl_empty must become
        // visible.
        Tim.await { fragment.requireView().findViewById<View>(R.id.cl_empty).visibility == View.VISIBLE }
    }

    /** Chat details pin the chat and clear its history after confirming. */
    @Test
    fun chatDetailsPinAndClearHistory() {
        friend.messageManager.sendMessage(friend.messageManager.createTextMessage("在吗"), "u1", null, 0, false, null, null)
        Tim.idle()
        val detail = Robolectric.buildActivity(TIMConversationDetailActivity::class.java,
            Intent().putExtra("content", ChatInfo().apply { type = 1; id = "u2"; chatName = "小二" })).setup().get()
        Tim.idle()
        assertEquals("小二", detail.findViewById<android.widget.TextView>(R.id.tv_chatNick).text.toString())
        // Checking cb_stick pins the chat. The only conversation, at index 0 of the manager's
        // list, must then report isPinned.
        detail.findViewById<android.widget.CheckBox>(R.id.cb_stick).isChecked = true
        Tim.idle()
        var pinned = false
        V2TIMManager.getConversationManager().getConversationList(0, 10, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(r: V2TIMConversationResult) { pinned = r.conversationList[0].isPinned }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        assertTrue(pinned)
        detail.findViewById<View>(R.id.cl_emptyChatLogs).performClick()
        // Clearing asks for confirmation first. After it, u1's default device must have an empty
        // history with u2, while the friend's own copy stays.
        confirmRemindDialog()
        Tim.await { history(com.tencent.imsdk.v2.InMemoryIMServer.defaultDevice(), "u2").isEmpty() }
        assertFalse(history(friend, "u1").isEmpty())
    }

    /** Clearing the history removes all of it, also what lies beyond the newest 300 messages. */
    @Test
    fun clearHistoryRemovesEveryMessage() {
        // 301 messages exceed 300 by one, so the clear must also remove a message older than the
        // newest 300. Any leftover would show up in the 20-message fetch and keep the await from
        // ending.
        repeat(301) { friend.messageManager.sendMessage(friend.messageManager.createTextMessage("$it"), "u1", null, 0, false, null, null) }
        Tim.idle()
        val detail = Robolectric.buildActivity(TIMConversationDetailActivity::class.java,
            Intent().putExtra("content", ChatInfo().apply { type = 1; id = "u2"; chatName = "小二" })).setup().get()
        Tim.idle()
        detail.findViewById<View>(R.id.cl_emptyChatLogs).performClick()
        confirmRemindDialog()
        Tim.await { history(com.tencent.imsdk.v2.InMemoryIMServer.defaultDevice(), "u2").isEmpty() }
    }
}
