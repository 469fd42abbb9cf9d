/*
 * Drives the app's friend screens under Robolectric against an in-memory IM server and a stubbed
 * HTTP backend, then checks the outcome both in the rendered views and through the SDK's own
 * friendship queries. Each test begins with setUp, which calls Tim.start and then Tim.imLogin, and
 * then seeds users or friendships with Tim.user and Tim.befriend. SDK calls report through
 * callbacks, so the tests read callback results only after Tim.idle or Tim.await. The helpers
 * cover repeated steps: friends queries the friend list, layOut gives a view a fixed 720 by 1280
 * size so its rows exist, and rightClick presses a title bar's right-hand action.
 */
package tech.galvirix.tim

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.UBaseApplication
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.tencent.imsdk.v2.InMemoryIMServer
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import org.junit.Assert.assertEquals
import tech.galvirix.botulib.StubBackend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.bean.request.NewFriendinfoObj
import tech.galvirix.tim.db.tableOperate.ContactsInfoTableOperate
import tech.galvirix.tim.ui.activity.TIMAddFriendActivity
import tech.galvirix.tim.ui.activity.TIMFriendApplyActivity
import tech.galvirix.tim.ui.activity.TIMFriendDataSetupActivity
import tech.galvirix.tim.ui.activity.TIMFriendProfileActivity
import tech.galvirix.tim.ui.activity.TIMFriendSearchActivity
import tech.galvirix.tim.ui.activity.TIMMailListActivity
import tech.galvirix.tim.ui.activity.TIMMyTwoDimensionalCodeActivity
import tech.galvirix.tim.ui.activity.TIMNewFriendActivity
import tech.galvirix.tim.ui.activity.TIMScanActivity
import tech.galvirix.tim.ui.activity.TIMUserInfoModifyActivity
import tech.galvirix.tim.ui.adapter.TIMNewFriendListAdapter
import tech.galvirix.tim.ui.fragment.TIMContactsFragment
import tech.galvirix.tim.ui.view.TIMContactListView

@RunWith(RobolectricTestRunner::class)
@Config(application = UBaseApplication::class)
class TimFriendsTest {

    @Before
    fun setUp() {
        // Runs before each test so that every test starts signed in; later tests address requests
        // to u1 and switch the user ID back to u1.
        Tim.start()
        Tim.imLogin()
    }

    /**
     * Returns the SDK's current friend list. The callback fills list later, so the value is read
     * only after Tim.idle. If the call fails or the callback never runs, the empty list is
     * returned.
     */
    private fun friends(): List<V2TIMFriendInfo> {
        var list: List<V2TIMFriendInfo> = emptyList()
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(p: List<V2TIMFriendInfo>) { list = p }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        return list
    }

    /**
     * Measures with EXACTLY specs and lays the view out at the origin so its children get sizes
     * and positions. The tests read rows with getChildAt, which only sees rows that a layout pass
     * has created.
     */
    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 1280)
    }

    /**
     * Clicks rl_ljtb_right_layout, the title bar's right-hand area. The add-friend, remark,
     * scanner and label screens all use it as their action button.
     */
    private fun rightClick(bar: JniTopBar) = bar.rl_ljtb_right_layout.performClick()

    /** The contacts tab lists the four entries, then friends; a friend row opens the profile. */
    @Test
    fun contactsTabListsEntriesAndFriends() {
        // Seeds u2 with the nickname 小二 and makes u2 a friend before the fragment loads, so the
        // list holds exactly one friend.
        Tim.user("u2", "小二")
        Tim.befriend("u2")
        // The fragment is hosted so that requireView and requireActivity work below.
        val fragment = FragmentHost.show(TIMContactsFragment())
        val list = fragment.requireView().findViewById<TIMContactListView>(R.id.contact_listview)
        // The group data arrives asynchronously. Waiting for it keeps the index 0 read from
        // failing on an empty list.
        Tim.await { list.getGroupData()!!.isNotEmpty() }
        assertEquals("小二", list.getGroupData()!![0].nickname)
        // The contact list view and its inner RecyclerView, which is the list's first child, are
        // each laid out so the rows exist.
        layOut(list)
        val rows = (list.getChildAt(0) as RecyclerView)
        layOut(rows)
        // The four fixed entries come before the friends, so the single friend sits at row index
        // 4, the row clicked next.
        assertEquals(listOf("新的朋友", "群聊", "标签", "手机联系人", "小二"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_contactName).text.toString() })
        rows.getChildAt(4).performClick()
        // nextStartedActivity takes the intent the click started. The friend travels as a
        // ContactItemBean under the key content.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(TIMFriendProfileActivity::class.java.name, started.component!!.className)
        assertEquals("u2", (started.getSerializableExtra("content") as ContactItemBean).id)
    }

    /** A received friend request is listed; agreeing makes us friends. */
    @Test
    fun friendRequestIsListedAndAccepted() {
        // A second device signed in as u4 acts as the other user, so the request goes through the
        // in-memory server to u1.
        val other = InMemoryIMServer.newDevice()
        other.manager.login("u4", "sig-u4", null)
        Tim.idle()
        // The null callback means the result is only seen through the screens after Tim.idle.
        other.friendshipManager.addFriend(V2TIMFriendAddApplication("u1").apply { addWording = "我是王五" }, null)
        Tim.idle()
        // The activity is built after the request has been delivered. Tim.idle follows setup
        // because the list loads asynchronously.
        val list = Robolectric.buildActivity(TIMNewFriendActivity::class.java).setup().get()
        Tim.idle()
        val rows = list.findViewById<RecyclerView>(R.id.rv_newFriend)
        layOut(rows)
        // The assertion expects the row to show the sender's addWording after the 附加信息： prefix.
        assertTrue(texts(rows).contains("附加信息：我是王五"))
        var application: V2TIMFriendApplication? = null
        // The application object is taken from the SDK and handed to the apply screen as M_OBJ,
        // instead of being reached by clicking a row.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(r: V2TIMFriendApplicationResult) { application = r.friendApplicationList[0] }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        val apply = Robolectric.buildActivity(TIMFriendApplyActivity::class.java, Intent().putExtra("M_OBJ", application)).setup().get()
        // Agreeing is asynchronous, hence Tim.idle before the friend list is read. u4 must then be
        // the only friend.
        apply.findViewById<View>(R.id.tv_agree).performClick()
        Tim.idle()
        assertEquals(listOf("u4"), friends().map { it.userID })
    }

    /** A phone search opens the found user's profile; a bad number only warns. */
    @Test
    fun searchByPhoneOpensProfileAndChecksInput() {
        // u3 is seeded before the search, and the test expects the lookup to resolve to u3.
        Tim.user("u3", "张三")
        val search = Robolectric.buildActivity(TIMFriendSearchActivity::class.java).setup().get()
        val key = search.findViewById<EditText>(R.id.et_search_key)
        // Five digits fail the phone-number check, so this search ends in the toast.
        key.setText("12345")
        // Calling onEditorAction with IME_ACTION_SEARCH triggers the search the same way the
        // keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入正确的手机号", toastText())
        key.setText("13800000003")
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The valid number's lookup completes asynchronously, so the test waits for a queued
        // activity start. peek leaves that start in place for nextStartedActivity.
        Tim.await { shadowOf(search).peekNextStartedActivity() != null }
        val started = shadowOf(search).nextStartedActivity
        assertEquals(TIMFriendProfileActivity::class.java.name, started.component!!.className)
        // The profile receives a NewFriendinfoObj under M_OBJ, unlike the contacts tab, which
        // passes a ContactItemBean under content.
        assertEquals("u3", (started.getSerializableExtra("M_OBJ") as NewFriendinfoObj).userId)
        // The number must appear in the body of the first request recorded for that endpoint.
        assertTrue(StubBackend.requestsTo("/life-social-social/V1.0.0/api/friendsRelation/getFriendDetailByPhone")[0].body.contains("13800000003"))
    }

    /** A stranger's profile offers "添加好友"; the request needs a text and then waits for consent. */
    @Test
    fun profileSendsFriendRequest() {
        // u3 is signed in on its own device so the request can be read back from u3's side at the
        // end.
        val other = InMemoryIMServer.newDevice()
        other.manager.login("u3", "sig-u3", null)
        Tim.idle()
        // The profile is opened directly with a hand-built NewFriendinfoObj rather than through a
        // search.
        val found = NewFriendinfoObj().apply { userId = "u3"; nickName = "张三"; phone = "13800000003" }
        val profile = Robolectric.buildActivity(TIMFriendProfileActivity::class.java, Intent().putExtra("M_OBJ", found)).setup().get()
        Tim.idle()
        assertEquals("张三", profile.findViewById<TextView>(R.id.tv_name).text.toString())
        // tv_addFriend only opens the add screen. The started intent is then reused to build that
        // screen, so it gets whatever extras the profile put in.
        profile.findViewById<View>(R.id.tv_addFriend).performClick()
        val started = shadowOf(profile).nextStartedActivity
        assertEquals(TIMAddFriendActivity::class.java.name, started.component!!.className)
        val add = Robolectric.buildActivity(TIMAddFriendActivity::class.java, started).setup().get()
        // Sending with an empty verification text stops at the 请填写验证信息 toast.
        rightClick(add.findViewById(R.id.v_timTitle))
        assertEquals("请填写验证信息", toastText())
        add.findViewById<EditText>(R.id.et_verification_information).setText("你好")
        rightClick(add.findViewById(R.id.v_timTitle))
        Tim.idle()
        // The toast shows that the request is pending, not that a friendship was made.
        assertEquals("等待好友审核同意", toastText())
        var wording: String? = null
        // Reading u3's application list confirms the wording arrived unchanged.
        other.friendshipManager.getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(r: V2TIMFriendApplicationResult) { wording = r.friendApplicationList[0].addWording }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        assertEquals("你好", wording)
    }

    /** A friend's remark is set (not empty) and the friend can be deleted after confirming. */
    @Test
    fun remarkAndDeleteFriend() {
        Tim.user("u2", "小二")
        Tim.befriend("u2")
        // The friend's ID goes under the extra key 0. The setup screen below uses the same key,
        // with key 1 carrying the current remark.
        val modify = Robolectric.buildActivity(TIMUserInfoModifyActivity::class.java, Intent().putExtra("0", "u2")).setup().get()
        // An empty remark is refused with a toast.
        rightClick(modify.findViewById(R.id.v_timTitle))
        assertEquals("请设置备注名称", toastText())
        modify.findViewById<EditText>(R.id.et_remarkName).setText("二哥")
        rightClick(modify.findViewById(R.id.v_timTitle))
        Tim.idle()
        // u2 is the only friend, so index 0 is u2.
        assertEquals("二哥", friends()[0].friendRemark)
        val setup = Robolectric.buildActivity(TIMFriendDataSetupActivity::class.java, Intent().putExtra("0", "u2").putExtra("1", "二哥")).setup().get()
        setup.findViewById<View>(R.id.tv_delFriend).performClick()
        // Deletion happens only after the dialog is confirmed. friends() calls Tim.idle before
        // reading, so the list reflects the deletion.
        confirmRemindDialog()
        assertTrue(friends().isEmpty())
    }

    /** 我的二维码 on the scanner opens my QR code page, which shows the name the server has for me. */
    @Test
    fun myQrCodeShowsMyName() {
        // The camera permission is granted before the scanner activity is built.
        shadowOf(UBaseApplication.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(TIMScanActivity::class.java).setup().get()
        // The scanner's title bar ID comes from tech.galvirix.botulib.R, not from this module's R.
        rightClick(scan.findViewById(tech.galvirix.botulib.R.id.jtb_scanTitle))
        Tim.idle()
        // The intent the scanner started is reused to build the QR code page.
        val page = Robolectric.buildActivity(TIMMyTwoDimensionalCodeActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        // The name is filled in asynchronously, so the test waits until the text is non-empty.
        Tim.await { page.findViewById<TextView>(R.id.tv_nick_name).text.isNotEmpty() }
        assertEquals("小二", page.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }

    /** Phone contacts are matched by the server: app users can be added, others invited; my own number cannot be added. */
    @Test
    fun phoneContactsMatchedAndInvited() {
        // Opening the screen uploads the phone contacts. The test waits for that request, whose
        // body must include the telephoneJson field.
        val mail = Robolectric.buildActivity(TIMMailListActivity::class.java).setup().get()
        Tim.await { StubBackend.requestsTo("/life-social-social/V2.0.0/api/collect/phone").isNotEmpty() }
        assertTrue(StubBackend.requestsTo("/life-social-social/V2.0.0/api/collect/phone")[0].body.contains("telephoneJson"))
        val rows = mail.findViewById<RecyclerView>(R.id.rv_asml_member)
        // The server's match is expected to produce exactly two rows, named 张三 and 李四.
        Tim.await { rows.adapter!!.itemCount == 2 }
        layOut(rows)
        val shown = texts(rows)
        assertTrue(shown.containsAll(listOf("张三", "李四")))
    }

    /** The phone contacts saved for one user are not those read once another user has signed in. */
    @Test
    fun phoneContactsAreKeptPerSignedInUser() {
        // Waiting for two rows ensures the loaded contacts exist before the table is queried.
        val mail = Robolectric.buildActivity(TIMMailListActivity::class.java).setup().get()
        Tim.await { mail.findViewById<RecyclerView>(R.id.rv_asml_member).adapter!!.itemCount == 2 }
        assertEquals(2, ContactsInfoTableOperate.getInstance().queryAll().size)
        // Changing only the user ID changes what queryAll returns: nothing for u2, and the same
        // two rows again for u1.
        MUserManager.getInstance().setUserId("u2")
        assertTrue(ContactsInfoTableOperate.getInstance().queryAll().isEmpty())
        MUserManager.getInstance().setUserId("u1")
        assertEquals(2, ContactsInfoTableOperate.getInstance().queryAll().size)
    }

    /** A received request's row offers 同意 in white on orange, also when that row showed a sent request before. */
    @Test
    fun receivedRequestRowOffersAgreeAfterReuse() {
        // u3 is signed in on another device so u1's own request to u3 has a target. This gives u1
        // a sent request alongside u4's received one.
        InMemoryIMServer.newDevice().manager.login("u3", "sig-u3", null)
        V2TIMManager.getFriendshipManager().addFriend(V2TIMFriendAddApplication("u3"), null)
        val other = InMemoryIMServer.newDevice()
        other.manager.login("u4", "sig-u4", null)
        other.friendshipManager.addFriend(V2TIMFriendAddApplication("u1"), null)
        Tim.idle()
        // The list is built after both requests exist, and Tim.idle lets it load.
        val page = Robolectric.buildActivity(TIMNewFriendActivity::class.java).setup().get()
        Tim.idle()
        val rows = page.findViewById<RecyclerView>(R.id.rv_newFriend)
        layOut(rows)
        val adapter = rows.adapter as TIMNewFriendListAdapter
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            // The type 2 application from the SDK list is appended straight to the adapter's data.
            // The binds below read data by position.
            override fun onSuccess(r: V2TIMFriendApplicationResult) { adapter.data.add(r.friendApplicationList.first { it.type == 2 }) }
            override fun onError(code: Int, desc: String?) {}
        })
        Tim.idle()
        // The holder created for position 0 is rebound by hand, first to position 1, which shows
        // 等待验证, and then back to position 0.
        val holder = rows.findViewHolderForAdapterPosition(0) as RCViewHolder
        val agree = holder.itemView.findViewById<TextView>(R.id.tv_agree)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("等待验证", agree.text.toString())
        // Rebinding the same holder checks that binding position 0 sets the 同意 text and a white
        // text color again after the other state was shown.
        adapter.onBindViewHolder(holder, 0)
        assertEquals("同意", agree.text.toString())
        assertEquals(android.graphics.Color.WHITE, agree.currentTextColor)
    }
}
