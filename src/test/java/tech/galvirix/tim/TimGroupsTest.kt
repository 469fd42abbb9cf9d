/*
 * Drives the group chat, group list, group detail and label screens under Robolectric, then checks
 * each outcome through the IM SDK's group and friendship queries. Before each test, setUp starts
 * and signs in, seeds u2 as 小二 and u3 as 张三, and makes both of them friends, so the contact
 * pickers list those two. The value helper turns a one-result SDK call into a plain return value:
 * it captures onSuccess and calls Tim.idle before reading. joinedGroups, members and group build
 * on value. rows waits for a contact list's data and lays it out so its rows can be clicked by
 * index.
 */
package tech.galvirix.tim

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.UBaseApplication
import com.tencent.imsdk.v2.InMemoryIMServer
import com.tencent.imsdk.v2.V2TIMFriendGroup
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.ui.activity.TIMAddNewLabelActivity
import tech.galvirix.tim.ui.activity.TIMChatActivity
import tech.galvirix.tim.ui.activity.TIMConversationGroupDetailActivity
import tech.galvirix.tim.ui.activity.TIMGroupChatActivity
import tech.galvirix.tim.ui.activity.TIMGroupListActivity
import tech.galvirix.tim.ui.activity.TIMGroupUserInfoModifyActivity
import tech.galvirix.tim.ui.activity.TIMLabelListActivity
import tech.galvirix.tim.ui.activity.TIMSelectContactsActivity
import tech.galvirix.tim.ui.view.TIMChatLayout
import tech.galvirix.tim.ui.view.TIMContactListView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimGroupsTest {

    @Before
    fun setUp() {
        Tim.start()
        Tim.imLogin()
        Tim.user("u2", "小二")
        Tim.user("u3", "张三")
        // The pickers below treat row 0 as u2 and row 1 as u3.
        Tim.befriend("u2")
        Tim.befriend("u3")
    }

    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1280)
    }

    /** Rows of a contact list, laid out. */
    private fun rows(list: TIMContactListView): RecyclerView {
        // Waits for data before taking the first child. The list and then its RecyclerView are
        // laid out so getChildAt returns rows.
        Tim.await { list.getGroupData()!!.isNotEmpty() }
        val rv = list.getChildAt(0) as RecyclerView
        layOut(list)
        layOut(rv)
        return rv
    }

    /**
     * Returns null when the call reports an error or its callback has not run by the end of
     * Tim.idle. Callers that apply !! then throw a NullPointerException.
     */
    private fun <T> value(call: (V2TIMValueCallback<T>) -> Unit): T? {
        var v: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { v = t }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        return v
    }

    private fun joinedGroups() = value<List<V2TIMGroupInfo>> { V2TIMManager.getGroupManager().getJoinedGroupList(it) }!!

    /**
     * The member IDs are sorted, so assertions compare against a fixed order whatever order the
     * server returns.
     */
    private fun members(groupId: String) = value<V2TIMGroupMemberInfoResult> {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, it)
    }!!.memberInfoList.map { it.userID }.sorted()

    /** An app-owned group with u2, made through the SDK. */
    private fun group(name: String = "家人群", type: String = "Public"): String = value<String> {
        // Only u2 is passed as a member. The tests expect the creator, u1, to be in the group too.
        // The new group's ID is returned.
        V2TIMManager.getGroupManager().createGroup(V2TIMGroupInfo().apply { groupType = type; groupName = name },
            listOf(com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo().apply { userID = "u2" }), it)
    }!!

    /** Two picked contacts make a group whose chat opens; nothing picked is ignored. */
    @Test
    fun pickedContactsMakeAGroup() {
        val screen = Robolectric.buildActivity(TIMGroupChatActivity::class.java).setup().get()
        val bar = screen.findViewById<TitleBarLayout>(R.id.tbl_titleBar)
        // Pressing the right button with nothing picked must create no group.
        bar.rightGroup.performClick()
        Tim.idle()
        assertTrue(joinedGroups().isEmpty())
        // Picking rows 0 and 1, u2 and u3, enables the confirm title.
        val rv = rows(screen.findViewById(R.id.clv_memberList))
        rv.getChildAt(0).performClick()
        rv.getChildAt(1).performClick()
        assertTrue(bar.rightTitle.isEnabled)
        bar.rightGroup.performClick()
        // Group creation is asynchronous, so the test waits until the chat activity is queued.
        Tim.await { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(TIMChatActivity::class.java.name, started.component!!.className)
        val chat = started.getSerializableExtra("M_OBJ") as ChatInfo
        assertEquals(2, chat.type)
        // Three members: the signed-in user plus both picks.
        assertEquals(listOf("u1", "u2", "u3"), members(chat.id))
    }

    /** A single picked contact opens the one-to-one chat instead. */
    @Test
    fun singleContactOpensOneToOneChat() {
        val screen = Robolectric.buildActivity(TIMGroupChatActivity::class.java).setup().get()
        // With only row 0 picked, the chat is started without any Tim.idle, and no group is
        // created.
        rows(screen.findViewById(R.id.clv_memberList)).getChildAt(0).performClick()
        screen.findViewById<TitleBarLayout>(R.id.tbl_titleBar).rightGroup.performClick()
        val chat = shadowOf(screen).nextStartedActivity.getSerializableExtra("M_OBJ") as ChatInfo
        assertEquals(1, chat.type)
        assertTrue(joinedGroups().isEmpty())
    }

    /** My groups are listed and open their chat; without groups the empty view shows. */
    @Test
    fun myGroupsListedAndOpened() {
        // Built before any group exists, so the empty view shows. A second instance is built after
        // the group is created.
        val empty = Robolectric.buildActivity(TIMGroupListActivity::class.java).setup().get()
        Tim.idle()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.cl_empty).visibility)
        val id = group()
        val screen = Robolectric.buildActivity(TIMGroupListActivity::class.java).setup().get()
        rows(screen.findViewById(R.id.clv_contactList)).getChildAt(0).performClick()
        val chat = shadowOf(screen).nextStartedActivity.getSerializableExtra("M_OBJ") as ChatInfo
        assertEquals(id, chat.id)
        assertEquals("家人群", chat.chatName)
    }

    /** A group chat shows the server's group name, a join request banner and opens the group detail. */
    @Test
    fun groupChatShowsNameRequestsAndDetail() {
        val id = group()
        // Requiring approval to join with V2TIM_GROUP_ADD_AUTH is what lets u5's join below stay
        // pending and show in the banner.
        V2TIMManager.getGroupManager().setGroupInfo(V2TIMGroupInfo().apply { groupID = id; groupAddOpt = V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH }, null)
        // The chat is opened with only the type and ID. The title then shows the name loaded from
        // the server after Tim.idle.
        val activity = Robolectric.buildActivity(TIMChatActivity::class.java,
            Intent().putExtra("M_OBJ", ChatInfo().apply { type = 2; this.id = id })).setup().get()
        Tim.idle()
        val layout = activity.findViewById<TIMChatLayout>(R.id.cl_chat)
        assertEquals("家人群", layout.titleBar.middleTitle.text.toString())
        val stranger = InMemoryIMServer.newDevice()
        stranger.manager.login("u5", "sig-u5", null)
        stranger.manager.joinGroup(id, "想加入", null)
        Tim.idle()
        // The banner is the chat layout's second child, and its first text counts the pending
        // requests, 1 here.
        val banner = layout.getChildAt(1)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("1 条入群申请", texts(banner)[0])
        layout.titleBar.rightGroup.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TIMConversationGroupDetailActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getStringExtra("group_id"))
    }

    /** The group name is changed (not empty) and a friend is invited from the group detail. */
    @Test
    fun groupRenamedAndFriendInvited() {
        // A Private group, unlike the default Public type used elsewhere.
        val id = group(type = "Private")
        // The assertions below show that M_TYPE 0 edits the group name. An empty name is refused
        // with a toast.
        val rename = Robolectric.buildActivity(TIMGroupUserInfoModifyActivity::class.java,
            Intent().putExtra("M_ID", id).putExtra("M_TYPE", 0)).setup().get()
        val bar = rename.findViewById<JniTopBar>(R.id.v_timTitle)
        bar.rl_ljtb_right_layout.performClick()
        assertEquals("群名称不能为空", toastText())
        rename.findViewById<EditText>(R.id.et_inPut).setText("新群名")
        bar.rl_ljtb_right_layout.performClick()
        Tim.idle()
        // The new name is read back through getGroupsInfo.
        assertEquals("新群名", value<List<V2TIMGroupInfoResult>> { V2TIMManager.getGroupManager().getGroupsInfo(listOf(id), it) }!![0].groupInfo.groupName)

        val detail = Robolectric.buildActivity(TIMConversationGroupDetailActivity::class.java, Intent().putExtra("group_id", id)).setup().get()
        Tim.idle()
        val grid = detail.findViewById<RecyclerView>(R.id.rv_groupMember)
        layOut(grid)
        assertEquals(4, grid.adapter!!.itemCount) // me, u2, add, delete (owner)
        // Position 2 is the add tile, which opens the contact picker.
        grid.getChildAt(2).performClick()
        val pick = shadowOf(detail).nextStartedActivity
        assertEquals(TIMSelectContactsActivity::class.java.name, pick.component!!.className)
        val select = Robolectric.buildActivity(TIMSelectContactsActivity::class.java, pick).setup().get()
        val rv = rows(select.findViewById(R.id.clv_memberList))
        // u2 is already in the group and cannot be picked again; u3 can
        rv.getChildAt(0).performClick()
        rv.getChildAt(1).performClick()
        // Confirming invites the picked contacts. members then holds u1, u2 and u3, with u2 listed
        // once.
        select.findViewById<JniTopBar>(R.id.v_timTitle).rl_ljtb_right_layout.performClick()
        Tim.idle()
        assertEquals(listOf("u1", "u2", "u3"), members(id))
    }

    /** Picking contacts without a label returns the picked members to the caller. */
    @Test
    fun pickedContactsReturnedToCaller() {
        val select = Robolectric.buildActivity(TIMSelectContactsActivity::class.java, Intent().putExtra("M_TYPE", 0)).setup().get()
        val bar = select.findViewById<JniTopBar>(R.id.v_timTitle)
        // With M_TYPE 0 and no label, the confirm text starts disabled until something is picked.
        assertTrue(!bar.rightTV.isEnabled)
        // Row 1 is u3.
        rows(select.findViewById(R.id.clv_memberList)).getChildAt(1).performClick()
        bar.rl_ljtb_right_layout.performClick()
        // The picker finishes with RESULT_OK and returns GroupMemberInfo objects under M_OBJ,
        // compared by account.
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(select).resultIntent.getSerializableExtra("M_OBJ") as ArrayList<GroupMemberInfo>
        assertEquals(listOf("u3"), picked.map { it.account })
    }

    /** A label needs a name and members; once made it is listed with its member count. */
    @Test
    fun labelNeedsNameAndMembersThenIsListed() {
        val list = Robolectric.buildActivity(TIMLabelListActivity::class.java).setup().get()
        Tim.idle()
        // With no labels yet, rl_noMark is visible.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_noMark).visibility)
        val editor = Robolectric.buildActivity(TIMAddNewLabelActivity::class.java).setup().get()
        val bar = editor.findViewById<JniTopBar>(R.id.v_timTitle)
        // The name is checked before the members, so with both missing only 请输入标签名称 shows.
        bar.rl_ljtb_right_layout.performClick()
        assertEquals("请输入标签名称", toastText())
        editor.findViewById<EditText>(R.id.et_labelName).setText("同事")
        bar.rl_ljtb_right_layout.performClick()
        assertEquals("请选择成员", toastText())
        editor.findViewById<View>(R.id.tv_addMember).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        val chosen = arrayListOf(GroupMemberInfo().apply { account = "u2" })
        // The picker's result is delivered with receiveResult instead of running the picker, in
        // the same M_OBJ shape the picker returns.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", chosen))
        Tim.idle()
        bar.rl_ljtb_right_layout.performClick()
        Tim.idle()
        // The label is stored as an SDK friend group, named 同事 and holding only u2.
        val groups = value<List<V2TIMFriendGroup>> { V2TIMManager.getFriendshipManager().getFriendGroups(null, it) }!!
        assertEquals("同事", groups[0].name)
        assertEquals(listOf("u2"), groups[0].friendIDList)
        val again = Robolectric.buildActivity(TIMLabelListActivity::class.java).setup().get()
        Tim.idle()
        val rv = again.findViewById<RecyclerView>(R.id.rv_recycler)
        layOut(rv)
        // The list row shows the label name followed by its member count in parentheses, for
        // example 同事(1) for one member.
        assertTrue(texts(rv).contains("同事(1)"))
    }

    /** A member picked for a new label and removed again before 完成 is left out of the label. */
    @Test
    fun memberRemovedBeforeCreatingLabelIsLeftOut() {
        val editor = Robolectric.buildActivity(TIMAddNewLabelActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.et_labelName).setText("同事")
        editor.findViewById<View>(R.id.tv_addMember).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        val chosen = arrayListOf(GroupMemberInfo().apply { account = "u2" }, GroupMemberInfo().apply { account = "u3" })
        // Both u2 and u3 are picked. u3, shown as 张三, is then removed by a long click and by
        // confirming the dialog.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("M_OBJ", chosen))
        Tim.idle()
        val rv = editor.findViewById<RecyclerView>(R.id.rv_recycler)
        layOut(rv)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains("张三") }.performLongClick()
        confirmRemindDialog()
        editor.findViewById<JniTopBar>(R.id.v_timTitle).rl_ljtb_right_layout.performClick()
        Tim.idle()
        val groups = value<List<V2TIMFriendGroup>> { V2TIMManager.getFriendshipManager().getFriendGroups(null, it) }!!
        // Only u2 is left in the created label.
        assertEquals(listOf("u2"), groups[0].friendIDList)
    }
}
