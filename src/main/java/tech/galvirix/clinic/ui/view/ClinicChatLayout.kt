/*
 * Chat screen layout that serves both group and one-to-one conversations. setChatInfo has to run
 * first, because it sets isGroup, picks the matching manager singleton and starts loading
 * messages; getChatManager then returns that manager. For groups the layout registers itself as
 * the group notification handler. Those callbacks drive the join-request banner through onApplied,
 * retitle the bar on rename and finish the hosting Activity on forced exit.
 */
package tech.galvirix.clinic.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo

class ClinicChatLayout : AbsChatLayout, GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Set only in setChatInfo; until then it is false and getChatManager returns the still-null
     * C2C manager.
     */
    private var isGroup: Boolean = false
    private var mGroupChatManager: GroupChatManagerKit? = null
    private var mC2CChatManager: C2CChatManagerKit? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun setChatInfo(chatInfo: ChatInfo) {
        super.setChatInfo(chatInfo)
        // 判断群聊和C2C
        isGroup = chatInfo.type != V2TIMConversation.V2TIM_C2C

        titleBar.rightIcon.visibility = GONE

        if (isGroup) {
            mGroupChatManager = GroupChatManagerKit.getInstance()
            mGroupChatManager?.setGroupHandler(this)
            // Only the id and chat name are copied from chatInfo into the group manager's current
            // info.
            val groupInfo = GroupInfo()
            groupInfo.id = chatInfo.id
            groupInfo.chatName = chatInfo.chatName
            mGroupChatManager?.setCurrentChatInfo(groupInfo)
            loadApplyList()
        } else {
            mC2CChatManager = C2CChatManagerKit.getInstance()
            mC2CChatManager?.setCurrentChatInfo(chatInfo)
        }

        loadChatMessages(null)
    }

    override fun getChatManager(): ChatManagerKit? {
        return if (isGroup) {
            mGroupChatManager
        } else {
            mC2CChatManager
        }
    }

    override fun onGroupForceExit() {
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    /**
     * size is the pending join-request count: zero hides the banner, and any other value shows it
     * with text formatted from the library's group_apply_tips string.
     */
    override fun onApplied(size: Int) {
        if (size == 0) {
            mGroupApplyLayout.visibility = GONE
        } else {
            mGroupApplyLayout.content.text = context.getString(R.string.group_apply_tips, size)
            mGroupApplyLayout.visibility = VISIBLE
        }
    }

    override fun onGroupNameChanged(newName: String) {
        titleBar.setTitle(newName, ITitleBarLayout.POSITION.MIDDLE)
    }

    /**
     * Relies on mGroupChatManager being set, which holds because it is called only from the group
     * branch of setChatInfo. An empty result leaves the banner as it was rather than hiding it,
     * and errors are only logged.
     */
    private fun loadApplyList() {
        mGroupChatManager!!.provider.loadGroupApplies(object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                val applys = data as List<*>
                if (applys.isNotEmpty()) {
                    mGroupApplyLayout.content.text =
                        context.getString(R.string.group_apply_tips, applys.size)
                    mGroupApplyLayout.visibility = VISIBLE
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ULog.e("loadApplyList onError: $errMsg")
            }
        })
    }
}
