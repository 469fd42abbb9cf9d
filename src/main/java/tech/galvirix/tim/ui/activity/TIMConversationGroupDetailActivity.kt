/*
 * Screen showing one IM group's details and handling edits to it. initView reads the group id and
 * sets up a five-column member grid. Each onResume, and each update broadcast, reloads the group
 * info and then the member list, in that order, because the member step needs the owner flag
 * computed first. Taps on grid items and name rows open other screens, while the pin checkbox and
 * quit button call the IM SDK directly. Leaving the group deletes the local conversation and
 * broadcasts a finish action before the screen closes.
 */
package tech.galvirix.tim.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.adapter.TIMConversationGroupDetailAdapter

/**
 * 群聊详情：成员（群主可添加、删除成员，其他人可添加），群名称、我在本群的昵称、置顶聊天，删除并退出。
 * 群id由extra "group_id"传入。
 */
class TIMConversationGroupDetailActivity : MBaseKtActivity() {

    /**
     * Null when the extra is missing, in which case loadGroup and quitGroup do nothing.
     */
    private var groupId: String? = null
    private var groupName: String? = null
    /**
     * The current user's name card in this group, passed to the edit screen as its current value.
     */
    private var myNameCard: String? = null
    /**
     * Set in loadGroup by comparing the group owner with the logged-in user; it decides the
     * placeholders, the delete entry, and whether leaving dismisses or quits.
     */
    private var isOwner = false
    /**
     * Holds the real members followed by one or two blank placeholder entries; it is the list
     * given to the adapter, and click positions index into it.
     */
    private val members = ArrayList<V2TIMGroupMemberFullInfo>()
    private var mAdapter: TIMConversationGroupDetailAdapter? = null

    override fun onLayoutResID(): Int = R.layout.tim_activity_conversation_group_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The receiver reloads data on the update action and closes this screen on the
        // delete-friend finish action.
        initReceiver(MyBroadCast(this), "BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA",
            "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND")
        groupId = intent.getStringExtra("group_id")
        findViewById<JniTopBar>(R.id.v_timTitle).setTitle("聊天信息")
        findViewById<JniTopBar>(R.id.v_timTitle).setLeftBtnImage(R.mipmap.tim_icon_return_black)
        mAdapter = TIMConversationGroupDetailAdapter(ArrayList())
        val recycler = findViewById<RecyclerView>(R.id.rv_groupMember)
        recycler.layoutManager = GridLayoutManager(this, 5)
        recycler.adapter = mAdapter
        // The pin checkbox starts from the conversation's current pinned state.
        findViewById<CheckBox>(R.id.cb_groupStick).isChecked =
            ConversationManagerKit.getInstance().isTopConversation(groupId)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_timTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        mAdapter?.setOnItemClickListener { _, _, position ->
            val item = members[position]
            // Real members have a userID; the appended placeholders are treated as having none,
            // which routes them to the branches below.
            if (!TextUtils.isEmpty(item.userID)) {
                // 成员资料
                startActivity(Intent(this, TIMFriendProfileActivity::class.java)
                    .putExtra("1", item.userID).putExtra("2", groupId))
            } else if (isOwner && position == members.size - 1) {
                // 删除成员
                startActivity(Intent(this, TIMSelectContactsActivity::class.java)
                    .putExtra("M_TYPE", 2).putExtra("M_ID", groupId))
            } else {
                // 添加成员：已在群里的好友不可再选
                val ids = ArrayList<String>()
                // Collects the IDs of real members, skipping placeholders, so the picker can
                // exclude them.
                members.filter { !TextUtils.isEmpty(it.userID) }.forEach { ids.add(it.userID) }
                startActivity(Intent(this, TIMSelectContactsActivity::class.java)
                    .putExtra("M_TYPE", 1).putExtra("M_ID", groupId).putStringArrayListExtra("M_OBJ", ids))
            }
        }
        findViewById<View>(R.id.cl_groupName).setOnClickListener {
            // Type 0 edits the group name, with the current name passed under extra "0".
            startActivity(Intent(this, TIMGroupUserInfoModifyActivity::class.java)
                .putExtra("M_ID", groupId).putExtra("M_TYPE", 0).putExtra("0", groupName))
        }
        findViewById<View>(R.id.cl_groupNickName).setOnClickListener {
            // Type 1 edits my name card in this group.
            startActivity(Intent(this, TIMGroupUserInfoModifyActivity::class.java)
                .putExtra("M_ID", groupId).putExtra("M_TYPE", 1).putExtra("0", myNameCard))
        }
        findViewById<CheckBox>(R.id.cb_groupStick).setOnCheckedChangeListener { _, isChecked ->
            ConversationManagerKit.getInstance().setConversationTop(groupId, isChecked)
        }
        findViewById<View>(R.id.tv_quitGroup).setOnClickListener { confirmQuit() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made in the edit and select screens opened
        // from here.
        loadGroup()
    }

    /**
     * 群资料和成员
     */
    private fun loadGroup() {
        val id = groupId ?: return
        V2TIMManager.getGroupManager().getGroupsInfo(arrayListOf(id), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                // Only the first result is used; a missing result or missing group info leaves the
                // screen unchanged.
                val info = results?.firstOrNull()?.groupInfo ?: return
                groupName = info.groupName
                isOwner = TextUtils.equals(info.owner, V2TIMManager.getInstance().loginUser)
                findViewById<TextView>(R.id.tv_groupName).text = groupName
                // Members load only after isOwner is set, because the placeholders and the adapter
                // mode depend on it.
                loadMembers(id)
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("getGroupsInfo error: $code $desc")
            }
        })
    }

    private fun loadMembers(id: String) {
        // The ALL filter with sequence 0 requests members of every role, starting from the
        // beginning.
        V2TIMManager.getGroupManager().getGroupMemberList(id, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                    // Clearing first stops repeated loads from piling up old members and
                    // placeholders.
                    members.clear()
                    result?.memberInfoList?.let { members.addAll(it) }
                    val me = V2TIMManager.getInstance().loginUser
                    // Null when the logged-in user is not found among the members.
                    myNameCard = members.firstOrNull { it.userID == me }?.nameCard
                    findViewById<TextView>(R.id.tv_groupNickName).text = myNameCard
                    // The count is taken before placeholders are appended; for example, 3 members
                    // shows (3) even though the list then grows to 4 or 5 entries.
                    findViewById<JniTopBar>(R.id.v_timTitle).setTitle("聊天信息(${members.size})")
                    // 末尾的操作项：添加（群主另有删除）
                    members.add(V2TIMGroupMemberFullInfo())
                    if (isOwner) members.add(V2TIMGroupMemberFullInfo())
                    mAdapter?.setIsOwner(isOwner)
                    mAdapter?.setNewData(members)
                }

                override fun onError(code: Int, desc: String?) {
                    ULog.e("getGroupMemberList error: $code $desc")
                }
            })
    }

    private fun confirmQuit() {
        val remindDialogObj = RemindDialogObj()
        // The left button confirms and the right button cancels; only the left one triggers
        // quitGroup.
        remindDialogObj.initContent("确定删除并退出群聊吗？", R.color.color_2A2928, 18f, true)
        remindDialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false)
        remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true)
        MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
            override fun leftBtnEvent() {
                quitGroup()
            }

            override fun rightBtnEvent() {
            }
        })
    }

    private fun quitGroup() {
        val id = groupId ?: return
        // Shared success path: removes the local conversation, broadcasts the finish action, then
        // closes this screen.
        val done = {
            ConversationManagerKit.getInstance().deleteConversation(id, true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND"))
            finish()
        }
        // Used by a plain quit; a failure shows a toast and keeps the screen open.
        val callback = object : V2TIMCallback {
            override fun onSuccess() {
                done()
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtils.showLong("退出群聊失败")
                ULog.e("quitGroup error: $code $desc")
            }
        }
        // 群主解散群，其他成员退出
        if (isOwner) {
            // If dismissing fails, the owner falls back to quitting, and the result of that goes
            // through callback.
            V2TIMManager.getInstance().dismissGroup(id, object : V2TIMCallback {
                override fun onSuccess() {
                    done()
                }

                override fun onError(code: Int, desc: String?) {
                    // 不能解散的群（如工作群），群主直接退出
                    V2TIMManager.getInstance().quitGroup(id, callback)
                }
            })
        } else {
            V2TIMManager.getInstance().quitGroup(id, callback)
        }
    }

    /**
     * Holds the activity so it can reload or close it on the matching action; other actions are
     * ignored.
     */
    private class MyBroadCast(val activity: TIMConversationGroupDetailActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "BROADCAST_TIM_UPDATA_ACTIVITY_CONVERSATION_GROUP_DATA" -> activity.loadGroup()
                "BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND" -> activity.finish()
            }
        }
    }
}
