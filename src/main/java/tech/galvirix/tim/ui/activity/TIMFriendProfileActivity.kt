/*
 * Shows another chat user's profile (avatar, display name, nickname, group nickname, phone) and
 * lets the viewer either add that user as a friend or open a one-to-one chat with them. initView
 * reads a user id, an optional group id and optional prefilled objects from the bundle, draws what
 * it already has and asks the app server for the phone number. onResume, and a friend-added
 * broadcast, then run checkFriend, which puts the page in friend or non-friend mode and fetches
 * profile data from the instant messaging SDK. Each fetch writes the shared fields mNickname,
 * mRemark, groupName and friendInfoObj and then calls friendInfoName to redraw the name rows, so
 * the last callback to arrive decides what is shown.
 */
package tech.galvirix.tim.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.api.TIMApi
import tech.galvirix.tim.bean.request.NewFriendinfoObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImRequestObj
import tech.galvirix.tim.bean.request.TIMFriendDetailByIdImResponseObj

class TIMFriendProfileActivity : MBaseKtActivity() {

    /**
     * Registered in initView for two actions. A delete-friend broadcast closes the page. An
     * add-friend broadcast posts message 1108, so handleMessage re-runs checkFriend on the
     * activity's handler instead of inside the receiver.
     */
    class MyBroadCast(private val mActivity: MBaseKtActivity, private val mHandler: Handler) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND")) {
                mActivity.finish()
            } else if (TextUtils.equals(intent.action, "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_FRIEND_UPDATA")) {
                // Re-check the friendship once a friend has been added
                mHandler.sendEmptyMessage(1108)
            }
        }
    }

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_friend_profile
    }

    /**
     * The friendship check runs on every return to the page, so the button and title follow
     * changes made on other screens; it does nothing until initView has set mId.
     */
    override fun onResume() {
        super.onResume()
        mId?.let { checkFriend(it) }
    }

    /**
     * Id of the viewed user. It is read from bundle key "1", then overwritten by the id in the
     * "content" object and then by friendInfoObj.userId, in that order, when those are present.
     */
    private var mId: String? = null
    var groupId: String? = null
    /**
     * Passed to TIMAddFriendActivity. It starts as the bundle's "M_OBJ" value and is replaced by a
     * freshly built object whenever getUsersInfo or getGroupUsersInfo succeeds.
     */
    var friendInfoObj: NewFriendinfoObj? = null
    private var mChatInfo: ChatInfo? = null
    private var mNickname: String? = null
    private var mRemark: String? = null
    private var mAvatarurl: String? = null
    private var mContactInfo: ContactItemBean? = null
    /**
     * Set only by checkFriend, and true only for a two-way relation; it decides whether the bottom
     * button adds a friend or opens a chat.
     */
    private var isFriend: Boolean = false
    private var mAddWords: String? = null
    var groupName: String? = null
    /**
     * Each of these lists holds at most the single latest SDK result, since both are cleared
     * before one item is added.
     */
    var userList = ArrayList<V2TIMUserFullInfo>()
    var memberList = ArrayList<V2TIMFriendInfo>()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initReceiver(
            MyBroadCast(this, mHandler),
            "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND",
            "BROADCAST_TIM_UPDATA_ACTIVITY_ADD_FRIEND_UPDATA"
        )
        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("资料详情")
        findViewById<JniTopBar>(R.id.v_timTitle).setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // The page starts in friend mode with the "more" icon visible; checkFriend hides the icon
        // again when the relation is not two-way.
        findViewById<JniTopBar>(R.id.v_timTitle).iv_ljtb_right_back.visibility = View.VISIBLE
        findViewById<JniTopBar>(R.id.v_timTitle).iv_ljtb_right_back.setImageResource(R.mipmap.icon_social_show_more)
        mId = savedInstanceState?.getString("1")
        groupId = savedInstanceState?.getString("2")
        // A "content" object changes the title to friend details and fills the id, name and remark
        // before friendInfoObj is read, so a later "M_OBJ" id still takes precedence.
        savedInstanceState?.getSerializable("content")?.let {
            findViewById<JniTopBar>(R.id.v_timTitle).setTitle("好友详情")
            initTIMData(it)
        }
        friendInfoObj = savedInstanceState?.getSerializable("M_OBJ") as NewFriendinfoObj?
        friendInfoObj?.let {
            mId = it.userId
            it.smallImg?.let { img ->
                UImage.getInstance()
                    .load(
                        this,
                        img,
                        R.mipmap.m_icon_user_avatar,
                        findViewById(R.id.uiv_photo)
                    )
            }
            // With no nickname, the phone number serves as the display name.
            if (!TextUtils.isEmpty(it.nickName)) {
                findViewById<TextView>(R.id.tv_name).text = it.nickName
            } else {
                findViewById<TextView>(R.id.tv_name).text = it.phone
            }
            findViewById<TextView>(R.id.tv_phone_num).text = it.phone
        }
        // A user viewing their own profile gets no add or message button.
        if (TextUtils.equals(mId, V2TIMManager.getInstance().loginUser)) {
            findViewById<TextView>(R.id.tv_addFriend).visibility = View.GONE
        }
        // Asks the app server for this user's details; the phone number is filled in later by
        // onSuccess.
        mId?.let { friendUserIdInfo(it) }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_timTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                // The "more" button only works while its icon is visible, which after checkFriend
                // means a two-way friend.
                if (findViewById<JniTopBar>(R.id.v_timTitle).iv_ljtb_right_back.visibility == View.VISIBLE) {
                    if (!TextUtils.isEmpty(mId)) {
                        // Request code 0 is the one onActivityResult checks, so an OK result from
                        // the settings screen also closes this profile.
                        startActivityForResult(
                            Intent(this@TIMFriendProfileActivity, TIMFriendDataSetupActivity::class.java)
                                .putExtra("0", mId)
                                .putExtra("1", mRemark)
                            , 0
                        )
                    } else {
                        ToastUtils.showLong("你们还不是好友")
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_addFriend).setOnClickListener {
            // For a non-friend, nothing opens until friendInfoObj exists, either from the bundle
            // or from a successful profile fetch.
            if (!isFriend) {
                friendInfoObj?.let { it1 ->
                    startActivity(
                        Intent(this@TIMFriendProfileActivity, TIMAddFriendActivity::class.java).putExtra(
                            "M_OBJ",
                            it1
                        )
                    )
                }
            } else {
                chat(null)
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only the friend-detail response is handled here; other response types are left to the
        // base class.
        if (mBaseParseObj is TIMFriendDetailByIdImResponseObj) {
            mBaseParseObj.data?.let { findViewById<TextView>(R.id.tv_phone_num).text = it.phone }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings screen opened with request code 0 can close this page this way; other
        // codes or a cancelled result are ignored.
        if (0 == requestCode && RESULT_OK == resultCode) {
            finish()
        }
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        // 1108 is the code that MyBroadCast sends after a friend is added.
        if (message.what == 1108) {
            mId?.let { checkFriend(it) }
        }
    }

    private fun initTIMData(content: Any) {
        // Only ChatInfo and ContactItemBean change any state. ChatInfo gives just the id, while
        // ContactItemBean also supplies nickname, remark and avatar URL. The other two types leave
        // the fields untouched, but the name rows are still redrawn.
        when (content) {
            is ChatInfo -> {
                mChatInfo = content
                mId = mChatInfo?.id
            }
            is ContactItemBean -> {
                mContactInfo = content
                mContactInfo?.let {
                    mId = it.id
                    mNickname = it.nickname
                    mRemark = it.remark
                    mAvatarurl = it.avatarurl
                }
            }
            is V2TIMFriendApplication -> {
            }
            is GroupApplyInfo -> {
            }
        }
        friendInfoName()
        mAvatarurl?.let {
            UImage.getInstance()
                .load(
                    this,
                    it,
                    R.mipmap.m_icon_user_avatar,
                    findViewById(R.id.uiv_photo)
                )
        }
    }

    /**
     * Loads the stored friend record on a ThreadHelper worker and reads only the first result. The
     * avatar and nickname always come from the friend's own profile. mRemark changes only when a
     * remark exists, so an empty remark leaves the previous value in place. friendInfoName runs
     * even when the result list is null.
     */
    private fun friendTimUserIdInfo(idList: ArrayList<String>) {
        ThreadHelper.INST.execute(object : Runnable {
            override fun run() {
                V2TIMManager.getFriendshipManager().getFriendsInfo(idList, object :
                    V2TIMValueCallback<@JvmSuppressWildcards List<V2TIMFriendInfoResult>> {
                    override fun onSuccess(v2TIMFriendInfoResults: List<V2TIMFriendInfoResult>?) {
                        memberList.clear()
                        if (v2TIMFriendInfoResults != null) {
                            memberList.add(v2TIMFriendInfoResults[0].friendInfo)
                            if (memberList.size > 0) {
                                val userProfile = memberList[0]
                                userProfile?.let {
                                    UImage.getInstance()
                                        .load(
                                            this@TIMFriendProfileActivity,
                                            userProfile.userProfile.faceUrl,
                                            R.mipmap.m_icon_user_avatar,
                                            findViewById(R.id.uiv_photo)
                                        )
                                    if (!TextUtils.isEmpty(userProfile.friendRemark)) {
                                        mNickname = userProfile.userProfile.nickName
                                        mRemark = userProfile.friendRemark
                                    } else {
                                        mNickname = userProfile.userProfile.nickName
                                    }
                                }
                            }
                        }
                        friendInfoName()
                    }

                    override fun onError(errorCode: Int, desc: String) {
                        ULog.e("Error code = $errorCode,desc = $desc")
                    }
                })
            }
        })
    }

    /**
     * Used for users who are not two-way friends. It takes the public profile of the first result,
     * shows its avatar and rebuilds friendInfoObj from it, so the add-friend screen receives
     * current data.
     */
    private fun getUsersInfo(idList: ArrayList<String>) {
        ThreadHelper.INST.execute(object : Runnable {
            override fun run() {
                V2TIMManager.getInstance().getUsersInfo(idList, object :
                    V2TIMValueCallback<@JvmSuppressWildcards List<V2TIMUserFullInfo>> {
                    override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                        userList.clear()
                        if (v2TIMUserFullInfos != null) {
                            userList.add(v2TIMUserFullInfos[0])
                            if (userList.size > 0) {
                                val userProfile = userList[0]
                                userProfile?.let {
                                    UImage.getInstance()
                                        .load(
                                            this@TIMFriendProfileActivity,
                                            it.faceUrl,
                                            R.mipmap.m_icon_user_avatar,
                                            findViewById(R.id.uiv_photo)
                                        )
                                    // An empty SDK nickname falls back to the nickname of the
                                    // previous friendInfoObj. This fallback is read before that
                                    // object is replaced on the next line.
                                    mNickname =
                                        if (!TextUtils.isEmpty(it.nickName)) userProfile.nickName else friendInfoObj?.nickName
                                    // The new object keeps only id, images, nickname and gender;
                                    // fields of the old object such as the phone number are not
                                    // copied.
                                    friendInfoObj = NewFriendinfoObj()
                                    friendInfoObj?.userId = (it.userID)
                                    friendInfoObj?.largeImg = (userProfile.faceUrl)
                                    friendInfoObj?.smallImg = (userProfile.faceUrl)
                                    friendInfoObj?.name = (mNickname)
                                    friendInfoObj?.nickName = (mNickname)
                                    friendInfoObj?.gender = (userProfile.gender.toString())
                                }
                            }
                            friendInfoName()
                        }
                    }

                    override fun onError(errorCode: Int, desc: String) {
                        ULog.e("Error code = $errorCode,desc = $desc")
                    }
                })
            }
        })
    }

    /**
     * Looks up the user as a member of groupId. The member's name card becomes groupName, which
     * friendInfoName shows as the group nickname and also uses as the last choice for the main
     * name.
     */
    private fun getGroupUsersInfo(idList: ArrayList<String>) {
        ThreadHelper.INST.execute(object : Runnable {
            override fun run() {
                V2TIMManager.getGroupManager().getGroupMembersInfo(
                    groupId,
                    idList,
                    object :
                        V2TIMValueCallback<@JvmSuppressWildcards List<V2TIMGroupMemberFullInfo>> {
                        override fun onSuccess(groupMembers: List<V2TIMGroupMemberFullInfo>?) {
                            if (groupMembers != null && groupMembers.isNotEmpty()) {
                                val memberFullInfo = groupMembers[0]
                                memberFullInfo?.let {
                                    UImage.getInstance()
                                        .load(
                                            this@TIMFriendProfileActivity,
                                            it.faceUrl,
                                            R.mipmap.m_icon_user_avatar,
                                            findViewById(R.id.uiv_photo)
                                        )
                                    groupName = it.nameCard
                                    // Priority for mRemark is friend remark, then member nickname,
                                    // then the old friendInfoObj nickname. For example, a remark
                                    // of "" and a nickname of "Li" give "Li".
                                    mRemark = if (!TextUtils.isEmpty(it.friendRemark)) {
                                        it.friendRemark
                                    } else if (!TextUtils.isEmpty(it.nickName)) {
                                        it.nickName
                                    } else {
                                        friendInfoObj?.nickName
                                    }
                                    friendInfoObj = NewFriendinfoObj()
                                    friendInfoObj?.userId = (it.userID)
                                    friendInfoObj?.largeImg = (memberFullInfo.faceUrl)
                                    friendInfoObj?.smallImg = (memberFullInfo.faceUrl)
                                    friendInfoObj?.name = (mRemark)
                                    friendInfoObj?.nickName = (mNickname)
                                    // Gender is always written as "0" here, whereas getUsersInfo
                                    // copies the profile's gender.
                                    friendInfoObj?.gender = ("0")
                                }
                                friendInfoName()
                            }
                        }

                        override fun onError(errorCode: Int, desc: String) {
                            ULog.e("UserInfo failed, code: $errorCode|desc: $desc")
                        }
                    })
            }
        })
    }

    private fun friendUserIdInfo(userId: String) {
        val request = TIMFriendDetailByIdImRequestObj()
        request.friendId = userId
        UKtNetRequest.getInstance()
            .post(TIMApi.SEARCH_FRIEND_BY_FRIENDID, request, TIMFriendDetailByIdImResponseObj::class.java, false, this)
    }

    private fun checkFriend(userId: String) {
        // The callback only reacts to the relation type it receives; an error is just logged and
        // leaves the page as it was.
        V2TIMManager.getFriendshipManager().checkFriend(userId, 2,
            object : V2TIMValueCallback<V2TIMFriendCheckResult> {
                override fun onSuccess(v2TIMFriendCheckResult: V2TIMFriendCheckResult?) {
                    // A null result gives a null relation, which matches neither branch, so the
                    // page stays unchanged.
                    val relation = v2TIMFriendCheckResult?.let { v2TIMFriendCheckResult.resultType }
                    // 0, 1, 2: not mutual friends; 3: mutual friends
                    if (relation == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE || relation == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST || relation == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST) {
                        findViewById<TextView>(R.id.tv_addFriend).text = "添加好友"
                        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("资料详情")
                        findViewById<JniTopBar>(R.id.v_timTitle).iv_ljtb_right_back.visibility = View.GONE
                        isFriend = false
                        // Outside a group the public profile is fetched; with a group id, the
                        // group member record is used instead.
                        if (groupId.isNullOrEmpty()) {
                            getUsersInfo(arrayListOf(userId))
                        } else {
                            getGroupUsersInfo(arrayListOf(userId))
                        }
                    } else if (relation == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                        findViewById<TextView>(R.id.tv_addFriend).text = "发消息"
                        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("好友详情")
                        findViewById<JniTopBar>(R.id.v_timTitle).iv_ljtb_right_back.visibility = View.VISIBLE
                        isFriend = true
                        // Both requests can run for a friend inside a group. Their callbacks may
                        // arrive in either order, and each one redraws the name rows.
                        if (!groupId.isNullOrEmpty()) {
                            getGroupUsersInfo(arrayListOf(userId))
                        }
                        friendTimUserIdInfo(arrayListOf(userId))
                    }
                }

                override fun onError(code: Int, desc: String) {
                    ULog.e("Error code = $code,desc = $desc")
                }
            })
    }

    /**
     * The contactItemBean parameter is not read; the chat is built from mId, mRemark and
     * mNickname.
     */
    private fun chat(contactItemBean: ContactItemBean?) {
        val chatInfo = ChatInfo()
        with(chatInfo) {
            type = (V2TIMConversation.V2TIM_C2C)
            id = (mId)
            // Chat title priority is remark, then nickname, then the raw id. For example, remark
            // "" and nickname "Wang" give "Wang".
            chatName = (if (!TextUtils.isEmpty(mRemark)) mRemark else if (!TextUtils.isEmpty(mNickname)) mNickname else mId)
        }
        val intent = Intent(this, TIMChatActivity::class.java)
        intent.putExtra("M_OBJ", chatInfo)
        // The chat screen is started as a new task and this profile finishes, so going back from
        // the chat does not return to the profile.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Main name priority is remark, then nickname, then groupName. Any fetch callback can call
     * this, and it reads whatever the fields hold at that moment.
     */
    fun friendInfoName() {
        if (!TextUtils.isEmpty(mRemark)) {
            findViewById<TextView>(R.id.tv_name).text = mRemark
        } else if (!TextUtils.isEmpty(mNickname)) {
            findViewById<TextView>(R.id.tv_name).text = mNickname
        } else {
            findViewById<TextView>(R.id.tv_name).text = groupName
        }

        // The nickname row appears only when the nickname differs from the shown name. For
        // example, remark "Boss" with nickname "Tom" shows "Boss" plus "昵称：Tom". This row is never
        // set back to hidden here once shown.
        if (!TextUtils.isEmpty(mNickname) && !TextUtils.equals(
                findViewById<TextView>(R.id.tv_name).text.toString(), mNickname
            )
        ) {
            findViewById<TextView>(R.id.tv_nickName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_nickName).text = "昵称：" + mNickname
        }

        // The group nickname row is shown whenever a name card is known, even when that same name
        // card is already the main name.
        if (!TextUtils.isEmpty(groupName)) {
            findViewById<TextView>(R.id.tv_groupNickName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_groupNickName).text = "群昵称：$groupName"
        }
    }
}
