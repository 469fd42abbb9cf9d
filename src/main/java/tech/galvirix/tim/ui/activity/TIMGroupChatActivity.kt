/*
 * Lets the user pick contacts from a list and then opens a chat. One picked contact opens a
 * one-to-one chat, and two or more create a group through the IM SDK, post a "group_create" custom
 * tip message to it, and open the group chat. onResume fetches the login user's profile into
 * myGroupName, which both prefixes the group name and fills the tip's opUser; if that fetch has
 * not finished before Confirm is tapped, the empty default is used. Selection callbacks keep
 * mMembers in step with the list so the Confirm button can be enabled or disabled. mCreating
 * blocks repeated creation until an SDK error clears it. createGroupChat is a separate path that
 * creates an empty group and then invites members in a second call.
 */
package tech.galvirix.tim.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.Collections

import kotlinx.android.synthetic.main.tim_activity_group_chat.*

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.view.TIMContactListView

class TIMGroupChatActivity : MBaseKtActivity() {
    val TAG = TIMGroupChatActivity::class.java.simpleName
    /**
     * Set true only after the zero- and one-contact cases have returned and just before the SDK
     * create call, and reset to false on a create error. On success it stays true while the
     * activity finishes.
     */
    var mCreating: Boolean = false
    /**
     * Read from savedInstanceState under key "0". On a fresh launch the bundle is null, so this is
     * null and the full friend list is loaded.
     */
    private var userId: String? = null
    override fun onLayoutResID(): Int {
        return R.layout.tim_activity_group_chat
    }

    /**
     * Runs on every return to the foreground, so myGroupName is refreshed before each possible
     * Confirm tap.
     */
    override fun onResume() {
        super.onResume()
        val loginUser = V2TIMManager.getInstance().loginUser
        getUserInfo(loginUser)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        userId = savedInstanceState?.getString("0")
        tbl_titleBar.setTitle("选择联系人", ITitleBarLayout.POSITION.MIDDLE)
        tbl_titleBar.setTitle("确定", ITitleBarLayout.POSITION.RIGHT)
        tbl_titleBar.getLeftIcon().setImageResource(R.mipmap.tim_icon_return_black)
        tbl_titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
        tbl_titleBar.rightTitle.setTextColor(ContextCompat.getColor(this, R.color.color_7FFF6532))
        // Confirm starts disabled with the faded colour. The selection listener enables it once
        // mMembers is non-empty, and the click handler checks this flag.
        tbl_titleBar.rightTitle.isEnabled = false
        tbl_titleBar.rightIcon.visibility = View.GONE
        // With a non-empty userId, that single id is passed to loadDataSource and optional mode is
        // turned off. Otherwise the friend list loads with no extra arguments.
        if (!TextUtils.isEmpty(userId)) {
            userId?.let {
                clv_memberList.loadDataSource(TIMContactListView.DATA_TYPE_FRIEND, arrayListOf(
                    it
                ),null,null)
                clv_memberList.setCheckISOptionalMode(false)
            }
        }else{
            clv_memberList.loadDataSource(TIMContactListView.DATA_TYPE_FRIEND, null, null, null)
        }


    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        tbl_titleBar.setOnRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Re-checks the enabled flag, so a tap while no member is selected does nothing.
                if (!tbl_titleBar.rightTitle.isEnabled) {
                    return
                }
                createMyGroupChat()

            }
        })
        tbl_titleBar.setOnLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        clv_memberList.setOnSelectChangeListener(object :
            TIMContactListView.OnSelectChangedListener {
            // The name card falls back from remark to nickname to id. For example, an empty remark
            // with nickname "Amy" gives "Amy", and both empty give the contact id.
            override fun onSelectChanged(contact: ContactItemBean?, selected: Boolean) {
                if (selected) {
                    val selectContact = GroupMemberInfo()
                    selectContact.account = (contact?.id)
                    if (!TextUtils.isEmpty(contact?.remark)) {
                        selectContact.nameCard = (contact?.remark)
                    } else if (!TextUtils.isEmpty(contact?.nickname)) {
                        selectContact.nameCard = (contact?.nickname)
                    } else {
                        selectContact.nameCard = (contact?.id)
                    }
                    selectContact.iconUrl = (contact?.avatarurl)
                    // Entries are appended without a duplicate check.
                    mMembers.add(selectContact)
                } else {
                    // Iterates a reversed copy, so removing from mMembers during the loop is
                    // allowed, and every entry with that account is removed.
                    for (item in mMembers.reversed()) {
                        if (item.account == contact?.id) {
                            mMembers.remove(item)
                        }
                    }
                }
                // The button state follows mMembers, while createMyGroupChat rebuilds the
                // selection from the list's isSelected flags. The two are kept consistent only
                // through this listener.
                if (mMembers.size > 0) {
                    tbl_titleBar.rightTitle.isEnabled = true
                    tbl_titleBar.rightTitle.setTextColor(
                        ContextCompat.getColor(
                            this@TIMGroupChatActivity,
                            R.color.color_FF6532
                        )
                    )
                } else {
                    tbl_titleBar.rightTitle.isEnabled = false
                    tbl_titleBar.rightTitle.setTextColor(
                        ContextCompat.getColor(
                            this@TIMGroupChatActivity,
                            R.color.color_7FFF6532
                        )
                    )
                }
            }

        })
    }

    private var contactItemList: List<ContactItemBean>? = null
    /**
     * Builds the member list from the contact list's checked items, then takes one of three paths:
     * nothing, a one-to-one chat, or a new group.
     */
    fun createMyGroupChat() {
        if (mCreating) {
            return
        }
        contactItemList = clv_memberList.getGroupData()
        val contactItems: MutableList<GroupMemberInfo> = ArrayList()
        // A null group data list leaves contactItems empty, so the method returns without doing
        // anything.
        if (contactItemList != null) {
            for (contact in contactItemList!!) {
                if (contact.isSelected) {
                    val selectContact = GroupMemberInfo()
                    selectContact.account = (contact.id)
                    if (!TextUtils.isEmpty(contact.remark)) {
                        selectContact.nameCard = (contact.remark)
                    } else if (!TextUtils.isEmpty(contact.nickname)) {
                        selectContact.nameCard = (contact.nickname)
                    } else {
                        selectContact.nameCard = (contact.id)
                    }
                    selectContact.iconUrl = (contact.avatarurl)
                    contactItems.add(selectContact)
                }
            }
        }
        // With exactly one contact, no group is created. A C2C ChatInfo is opened for that contact
        // under its name card, and this activity finishes.
        if (contactItems.size == 0) {
            return
        } else if (contactItems.size == 1) {
            val chatInfo = ChatInfo()
            chatInfo.type = (V2TIMConversation.V2TIM_C2C)
            chatInfo.id = (contactItems[0].account)
            chatInfo.chatName = (contactItems[0].nameCard)
            val intent = Intent(this, TIMChatActivity::class.java)
            intent.putExtra("M_OBJ", chatInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return
        }
        // The initial nickname value is always overwritten by one of the two branches below.
        var groupName: String? = MUserManager.getInstance().userNickName
        val stringBuffer = StringBuffer()
        // The name is myGroupName, then "、" and each name card, cut to 10 characters. For example,
        // "Li" with "Amy" and "Bobby" gives "Li、Amy、Bobby" (12 chars), which becomes "Li、Amy、Bob".
        stringBuffer.append(myGroupName)
        for (info in contactItems) {
            stringBuffer.append("、").append(info.nameCard)
        }
        if (stringBuffer.length > 10) {
            groupName = stringBuffer.substring(0, 10)
        } else {
            groupName = stringBuffer.toString()
        }
        mCreating = true
        val info = V2TIMGroupInfo()
        // Uses the group-add option stored in mGroupType and the first entry of groupType,
        // "Private".
        info.groupAddOpt = (mGroupType)
        info.groupName = (groupName)
        info.groupType = (groupType.get(0))
        val seniorInfos: MutableList<V2TIMCreateGroupMemberInfo> = ArrayList()
        // Only userID is set on each member, so the other member fields keep their defaults.
        for (memberInfo in contactItems) {
            val seniorInfo = V2TIMCreateGroupMemberInfo()
            seniorInfo.userID = (memberInfo.account)
            seniorInfos.add(seniorInfo)
        }
        // data is the group ID that createSeniorGroup passes back. The opened chat is titled with
        // the truncated groupName.
        createSeniorGroup(info, seniorInfos, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                val chatInfo = ChatInfo()
                chatInfo.type = (V2TIMConversation.V2TIM_GROUP)
                chatInfo.id = (data.toString())
                chatInfo.chatName = (groupName)
                val intent = Intent(this@TIMGroupChatActivity, TIMChatActivity::class.java)
                intent.putExtra("M_OBJ", chatInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                this@TIMGroupChatActivity.finish()
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                mCreating = false
            }
        })
    }


    private val mGroupType = -1
    private val groupType = arrayListOf<String>("Private", "Public", "ChatRoom")

    private fun createSeniorGroup(
        info: V2TIMGroupInfo,
        memberList: List<V2TIMCreateGroupMemberInfo>,
        callBack: IUIKitCallBack
    ) {
        // Creates the group and adds the members in one SDK call, unlike createGroupChat, which
        // invites them afterwards.
        V2TIMManager.getGroupManager().createGroup(info, memberList, object :
            V2TIMValueCallback<String?> {
            override fun onError(code: Int, desc: String?) {
                mCreating = false
                ToastUtils.showLong("创建群组失败")
                TUIKitLog.e(TAG, "createGroup failed, code: $code|desc: $desc")
            }

            // Builds a custom message, serialises it with Gson, and wraps it with MessageInfoUtil
            // as a group custom message. Its businessID is "group_create", its opUser is
            // myGroupName, and its content is fixed.
            override fun onSuccess(groupId: String?) {
                val gson = Gson()
                val chatInfo = MessageCustom()
                chatInfo.version = (TUIKitConstants.version)
                chatInfo.businessID = ("group_create")
                chatInfo.opUser = (myGroupName)
                chatInfo.content = ("创建群组")
                val info =
                    MessageInfoUtil.buildGroupCustomMessage(gson.toJson(chatInfo))
                try {
                    // Pauses 200 ms on the callback's thread before sending the tip. An interrupt
                    // only prints the stack trace and sending continues.
                    Thread.sleep(200L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // If the tip message fails, it is logged and the chat still opens for the new
                // group.
                if (groupId != null) {
                    sendTipsMessage(groupId, info, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            callBack.onSuccess(groupId)
                        }

                        override fun onError(
                            module: String?,
                            errCode: Int,
                            errMsg: String?
                        ) {
                            TUIKitLog.e(
                                TAG,
                                "sendTipsMessage failed, code: $errCode|desc: $errMsg"
                            )
                            callBack.onSuccess(groupId)
                        }
                    })
                }
                // The broadcast and RESULT_OK run right away, without waiting for the tip message.
                // They also run when groupId is null, in which case no chat is opened.
                LocalBroadcastManager.getInstance(this@TIMGroupChatActivity)
                    .sendBroadcast(Intent("BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND"))
                setResult(RESULT_OK)
            }
        })
    }
    /**
     * Takes the first profile returned. If its nickname is empty, the user ID becomes myGroupName.
     * A null list or null first item leaves myGroupName unchanged.
     */
    private fun getUserInfo(userId: String) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), object :
            V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                val info = v2TIMUserFullInfos?.get(0)
                info?.let { v2TIMUserFullInfo ->
                    myGroupName =
                        (if (TextUtils.isEmpty(v2TIMUserFullInfo.nickName)) v2TIMUserFullInfo.userID else v2TIMUserFullInfo.nickName)
                }
            }

            override fun onError(code: Int, desc: String?) {
                // On failure myGroupName keeps its previous value, which is "" if no fetch has
                // succeeded.
                ULog.e("Error code = $code,desc = $desc")
            }
        })
    }
    var myGroupName: String = ""
    private var mMembers = ArrayList<GroupMemberInfo>()
    /**
     * Collects member accounts from chatInfo.memberDetails, then creates the group with a null
     * group ID, so no members are added at creation. The tip message and the invitation follow.
     */
    fun createGroupChat(chatInfo: GroupInfo, callBack: IUIKitCallBack) {
        val userIds = ArrayList<String>()
        for (info in chatInfo.memberDetails) {
            userIds.add(info.account)
        }
        V2TIMManager.getInstance().createGroup(
            chatInfo.groupType,
            null,
            chatInfo.groupName,
            object : V2TIMValueCallback<String> {
                override fun onSuccess(groupID: String?) {
                    // Sets the new ID on the GroupInfo parameter before the local MessageCustom
                    // below shadows the name chatInfo.
                    chatInfo.id = groupID
                    val gson = Gson()
                    val chatInfo = MessageCustom()
                    chatInfo.version = TUIKitConstants.version
                    chatInfo.businessID = "group_create"
                    chatInfo.opUser = myGroupName
                    chatInfo.content = "创建群组"
                    val info =
                        MessageInfoUtil.buildGroupCustomMessage(gson.toJson(chatInfo))
                    try {
                        Thread.sleep(200L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Unlike createSeniorGroup, a tip failure is only logged here, and
                    // callBack.onSuccess is never reached. The invite is started right after the
                    // send call, without waiting for its result.
                    groupID?.let { it ->
                        sendTipsMessage(it, info, object : IUIKitCallBack {
                            override fun onSuccess(data: Any?) {
                                callBack.onSuccess(groupID)
                            }

                            override fun onError(
                                module: String?,
                                errCode: Int,
                                errMsg: String?
                            ) {
                                TUIKitLog.e(
                                    TAG,
                                    "sendTipsMessage failed, code: $errCode|desc: $errMsg"
                                )
                            }
                        })
                        inviteUserToGroup(it, userIds)
                    }
                }

                override fun onError(code: Int, desc: String) {
                    ToastUtils.showLong("创建群组失败")
                    TUIKitLog.e(TAG, "createGroup failed, code: $code|desc: $desc")
                    // Errors are forwarded with TAG as the module name, after the toast and the
                    // log.
                    callBack.onError(TAG, code, desc)
                }
            })
    }

    /**
     * The receiver is null and groupID is set, so the message goes to the group. Failures are
     * logged and passed to callBack.
     */
    fun sendTipsMessage(groupID: String, message: V2TIMMessage, callBack: IUIKitCallBack?) {
        // Sends the already-built tip message with priority argument 0, onlineUserOnly false, and
        // no offline push info. Upload progress is ignored.
        V2TIMManager.getMessageManager().sendMessage(
            message,
            null,
            groupID,
            0,
            false,
            null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}
                override fun onError(code: Int, desc: String) {
                    TUIKitLog.e(TAG, "sendTipsMessage fail:$code=$desc")
                    callBack?.onError(TAG, code, desc)
                }

                override fun onSuccess(message: V2TIMMessage?) {
                    TUIKitLog.i(TAG, "sendTipsMessage onSuccess")
                    // The sent message is passed on, but both callers here ignore it and report
                    // the group ID instead.
                    callBack?.onSuccess(message)
                }
            })
    }

    /**
     * Runs the SDK invite inside a Runnable on ThreadHelper.INST. On success it broadcasts, sets
     * RESULT_OK and finishes. On failure it shows a toast and logs, and the activity stays open.
     */
    fun inviteUserToGroup(groupID: String?, userIds: java.util.ArrayList<String>) {
        ThreadHelper.INST.execute(Runnable {
            V2TIMManager.getGroupManager().inviteUserToGroup(
                groupID,
                userIds,
                object :
                    V2TIMValueCallback<List<V2TIMGroupMemberOperationResult?>?> {
                    override fun onError(code: Int, desc: String?) {
                        ToastUtils.showLong("邀请失败")
                        ULog.e("UserInfo failed, code: $code|desc: $desc")
                    }

                    override fun onSuccess(v2TIMGroupMemberOperationResults: List<V2TIMGroupMemberOperationResult?>?) {
                        LocalBroadcastManager.getInstance(this@TIMGroupChatActivity)
                            .sendBroadcast(Intent("BROADCAST_TIM_FINSH_ACTIVITY_DELETE_FRIEND"))
                        setResult(RESULT_OK)
                        finish()

                    }
                })
        })
    }
}
