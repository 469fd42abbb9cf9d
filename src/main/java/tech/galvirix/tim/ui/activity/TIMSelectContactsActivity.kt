/*
 * Lets the user pick contacts from a list, then acts on the picks according to a mode integer read
 * at startup: modes 0, 1 and 3 list friends, and mode 2 lists the members of one group. Each
 * selection change from the list view updates mMembers, which also decides whether the title bar's
 * confirm text is enabled. On confirm, mode 1 invites the picks to the group and mode 2 kicks
 * them. Modes 0 and 3 either file the picks under a named friend group or hand them back to the
 * caller as a result. The IM calls report back through callbacks that toast, log, broadcast a
 * refresh and close the screen.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import kotlinx.android.synthetic.main.tim_activity_select_contacts.*
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.view.TIMContactListView

/**
 * 选择联系人界面
 */
class TIMSelectContactsActivity : MBaseKtActivity() {

    /**
     * Holds the picks in click order, one entry per select event. Each entry is rebuilt from a
     * ContactItemBean, and removal matches on account.
     */
    private val mMembers = ArrayList<GroupMemberInfo>()

    /**
     * Read from "M_TYPE" and defaults to 0 when the key is absent. It is null only if the bundle
     * itself is null, and then neither the list load nor any confirm branch runs.
     */
    private var stateType: Int? = 0
    private var groupId: String? = null
    private var groupName: String? = null
    /**
     * Passed straight to the list view's loadDataSource for either data type.
     */
    private var friendIdList: ArrayList<String>? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_select_contacts
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        v_timTitle.setTitle("选择联系人")
        v_timTitle.setRightTVContent("确定")
        v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this, R.color.color_7FFF6532))
        // Starts disabled and dimmed; the selection listener enables it once at least one contact
        // is picked.
        v_timTitle.rightTV.isEnabled = false
        v_timTitle.setLeftBtnImage(R.mipmap.tim_icon_return_black)
        // All inputs come from the bundle handed to initView, under the keys "0", "M_OBJ",
        // "M_TYPE" and "M_ID".
        groupName = savedInstanceState?.getString("0")
        friendIdList = savedInstanceState?.getStringArrayList("M_OBJ")
        stateType = savedInstanceState?.getInt("M_TYPE", 0)
        groupId = savedInstanceState?.getString("M_ID")
        when (stateType) {
            // Modes 0, 1 and 3 show friends. Mode 2 shows the members of groupId, so kicks are
            // chosen from the group's own list.
            0, 1, 3 ->
                clv_memberList.loadDataSource(TIMContactListView.DATA_TYPE_FRIEND, friendIdList, null, null)
            //编辑群成员
            2 -> clv_memberList.loadDataSource(TIMContactListView.DATA_TYPE_GROUP_MEMBER, friendIdList, groupId, null)
        }
        clv_memberList.setCheckISOptionalMode(false)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_timTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                // Ignores taps while the text is disabled; the enabled flag is kept up to date by
                // the selection listener.
                if (!v_timTitle.rightTV.isEnabled) {
                    return
                }
                if (mMembers.size == 0) {
                    ToastUtils.showLong("请选择联系人")
                    return
                }
                // Modes 1 and 2 go to addOrDeleteMember, which switches on the same value again.
                when (stateType) {
                    1 -> addOrDeleteMember(stateType!!, mMembers) //添加群成员
                    2 -> addOrDeleteMember(stateType!!, mMembers) //删除群成员
                    0, 3 -> {
                        // A non-empty groupName means the picks are added to that friend group by
                        // account. Otherwise the whole GroupMemberInfo list is returned under
                        // "M_OBJ" with RESULT_OK.
                        if (!TextUtils.isEmpty(groupName)) {
                            val userIds = ArrayList<String>()
                            if (mMembers.size > 0) {
                                for (info in mMembers) {
                                    userIds.add(info.account)
                                }
                            }
                            groupName?.let { addFriendsToFriendGroup(it, userIds) }
                        } else {
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable("M_OBJ", mMembers)
                            intent.putExtras(bundle)
                            setResult(RESULT_OK, intent)
                        }
                    }
                }
                // Runs for every mode right after the request is started, so the activity closes
                // without waiting for the callbacks below, which also call finish on success.
                finish()
            }
        })
        clv_memberList.setOnSelectChangeListener(object : TIMContactListView.OnSelectChangedListener{
            override fun onSelectChanged(contact: ContactItemBean?, selected: Boolean) {
                if (selected) {
                    // The display name falls back from remark to nickname to ID. For example, an
                    // empty remark with nickname "Amy" gives nameCard "Amy".
                    if (contact != null) {
                        val info = GroupMemberInfo()
                        info.account = contact.id
                        if (!TextUtils.isEmpty(contact.remark)) {
                            info.nameCard = contact.remark
                        } else if (!TextUtils.isEmpty(contact.nickname)) {
                            info.nameCard = contact.nickname
                        } else {
                            info.nameCard = contact.id
                        }
                        info.iconUrl = contact.avatarurl
                        mMembers.add(info)
                    }
                } else {
                    // reversed() iterates a separate copy, so removing from mMembers inside the
                    // loop does not disturb the iteration. Every entry with the matching account
                    // is removed, duplicates included.
                    for (info in mMembers.reversed()) {
                        if (contact != null) {
                            if (info.account == contact.id) {
                                mMembers.remove(info)
                            }
                        }
                    }
                }
                // Recomputed after every change, so the confirm text's enabled state and colour
                // follow whether anything is selected.
                if (mMembers.size == 0) {
                    v_timTitle.rightTV.isEnabled = false
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMSelectContactsActivity, R.color.color_7FFF6532))
                } else {
                    v_timTitle.rightTV.isEnabled = true
                    v_timTitle.rightTV.setTextColor(ContextCompat.getColor(this@TIMSelectContactsActivity, R.color.color_FF6532))
                }
            }
        })
    }

    //添加群成员
    private fun inviteUserToGroup(userIds: ArrayList<String>) {
        V2TIMManager.getGroupManager()
            .inviteUserToGroup(groupId, userIds, object : V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
                override fun onSuccess(v2TIMGroupMemberOperationResults: List<V2TIMGroupMemberOperationResult>) {
                    ToastUtils.showLong("邀请成功")
                    // Resets the avatar of the "group_"-prefixed conversation ID to an empty URL,
                    // then sends a local broadcast on the group-data action.
                    ConversationManagerKit.getInstance().setGroupConversationAvatar("group_$groupId", "")
                    LocalBroadcastManager.getInstance(this@TIMSelectContactsActivity).sendBroadcast(
                        Intent("BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA")
                    )
                    finish()
                }

                // On failure the screen stays open; the only results are a toast and a log line.
                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("邀请失败")
                    ULog.e( "UserInfo failed, code: $code|desc: $desc")
                }
            })
    }
    //删除群成员
    private fun dismissGroup(userIds: ArrayList<String>) {
        // Kicks the given accounts from groupId with an empty reason; success and failure handling
        // match inviteUserToGroup.
        V2TIMManager.getGroupManager()
            .kickGroupMember(groupId, userIds, "", object : V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
                override fun onSuccess(v2TIMGroupMemberOperationResults: List<V2TIMGroupMemberOperationResult>) {
                    ToastUtils.showLong("删除成功")
                    ConversationManagerKit.getInstance().setGroupConversationAvatar("group_$groupId", "")
                    LocalBroadcastManager.getInstance(this@TIMSelectContactsActivity).sendBroadcast(
                        Intent("BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA")
                    )
                    finish()
                }

                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("删除失败")
                    ULog.e( "UserInfo failed, code: $code|desc: $desc")
                }

            })
    }

    /**
     * Turns the picks into account IDs. Mode 1 invites only when the list is non-empty, while mode
     * 2 always sends the kick request, and other modes do nothing.
     */
    private fun addOrDeleteMember(stateType: Int, mMembers: ArrayList<GroupMemberInfo>) {
        val userIds = ArrayList<String>()
        if (mMembers.size > 0) {
            for (info in mMembers) {
                userIds.add(info.account)
            }
        }
        when (stateType) {
            1 -> {
                if (userIds.size > 0) {
                    inviteUserToGroup(userIds)
                }
            }
            2 -> dismissGroup(userIds)
        }
    }

    /**
     * Adds the accounts to the named friend group. On success the same ID list is broadcast under
     * "M_OBJ" on the new-label action; on failure a toast is shown and the screen stays open.
     */
    private fun addFriendsToFriendGroup(groupName: String, userIds: ArrayList<String>) {
        V2TIMManager.getFriendshipManager().addFriendsToFriendGroup(groupName, userIds,
            object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                override fun onSuccess(v2TIMFriendOperationResults: List<V2TIMFriendOperationResult>) {
                    LocalBroadcastManager.getInstance(this@TIMSelectContactsActivity).sendBroadcast(
                        Intent("BROADCAST_TIM_UPDATA_ACTIVITY_ADD_NEW_LABEL")
                            .putExtra("M_OBJ", userIds)
                    )
                    finish()
                }
                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("添加好友分组失败")
                    ULog.e( "UserInfo failed, code: $code|desc: $desc")
                }
            })
    }
}
