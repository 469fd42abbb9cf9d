/*
 * Chat screen layout that switches between one-to-one and group behaviour, based on the ChatInfo
 * it receives. setChatInfo must run first, because it picks and configures the shared manager
 * singleton, loads messages and wires the title bar. For groups, this layout registers itself as
 * the group notify handler. It then receives force-exit, apply-count and name-change callbacks,
 * which close the page, show or hide the apply banner, or retitle the bar. getChatManager hands
 * the base class whichever manager setChatInfo chose.
 */
package tech.galvirix.tim.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import com.android.baselib.log.ULog
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyManagerActivity
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.activity.TIMConversationGroupDetailActivity

/**
 *
 * 用于接受聊天事件和一些聊天参数的设置
 *
 */


class TIMChatLayout : AbsChatLayout, GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Set only in setChatInfo, and decides which manager getChatManager returns.
     */
    private var isGroup: Boolean = false


    private var mGroupChatManager: GroupChatManagerKit? = null
    private var mC2CChatManager: C2CChatManagerKit? = null

    /**
     * Holds only the id and chat name copied from ChatInfo. It is passed as-is to the detail and
     * apply screens.
     */
    private var mGroupInfo: GroupInfo? = null


    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}


    /**
     * Both branches set the matching singleton's current chat before loading messages, so that the
     * load targets this conversation.
     */
    override fun setChatInfo(chatInfo: ChatInfo) {
        super.setChatInfo(chatInfo)
        // 类型1为单聊，其余为群聊
        isGroup = chatInfo.type != 1
        if (isGroup) {
            mGroupChatManager = GroupChatManagerKit.getInstance()
            // Registering here routes the group callbacks below to this layout.
            mGroupChatManager?.setGroupHandler(this)
            val group = GroupInfo()
            group.id = chatInfo.id
            group.chatName = chatInfo.chatName
            mGroupChatManager?.setCurrentChatInfo(group)
            mGroupInfo = group
            loadChatMessages(null)
            // This must come after mGroupChatManager is assigned, because loadApplyList
            // dereferences it with !!.
            loadApplyList()
            titleBar.rightIcon.setImageResource(R.mipmap.tim_icon_group_chat)
            titleBar.setOnRightClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // mGroupInfo is always set before this listener is attached, so the toast
                    // branch runs only if something later clears it.
                    if (mGroupInfo != null) {
                        val intent = Intent(context, TIMConversationGroupDetailActivity::class.java)
                        intent.putExtra("group_id", mGroupInfo!!.id)
                        context.startActivity(intent)
                    } else {
                        ToastUtil.toastLongMessage("请稍后再试试~")
                    }
                }

            })

            mGroupApplyLayout.setOnNoticeClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(context, GroupApplyManagerActivity::class.java)
                    intent.putExtra("groupInfo", mGroupInfo)
                    context.startActivity(intent)
                }
            })
        } else {
            titleBar.rightIcon.setImageResource(R.mipmap.tim_icon_user_chat)
            mC2CChatManager = C2CChatManagerKit.getInstance()
            mC2CChatManager?.currentChatInfo = chatInfo
            loadChatMessages(null)
        }
    }


    /**
     * Returns null until setChatInfo has run, since neither manager is assigned before then.
     */
    override fun getChatManager(): ChatManagerKit? {
        return if (isGroup) mGroupChatManager else mC2CChatManager
    }

    /**
     * 被强制退出群组时关闭当前页面
     */
    override fun onGroupForceExit() {
        // Only an Activity context can be finished. With any other context, the page stays open.
        if(context is Activity){
            (context as Activity).finish()
        }
    }

    /**
     * A size of 0 hides the apply banner. Any other count is formatted into the tip text, for
     * example 3 pending applies gives the tip with 3.
     */
    override fun onApplied(size: Int) {
        if(size == 0){
            mGroupApplyLayout.visibility = GONE
        }else{
            mGroupApplyLayout.content.text = context.getString(com.tencent.qcloud.tim.uikit.R.string.group_apply_tips, size)
            mGroupApplyLayout.visibility = VISIBLE
        }
    }

    override fun onGroupNameChanged(newName: String?) {
        titleBar.setTitle(newName, ITitleBarLayout.POSITION.MIDDLE)
    }

    /**
     * Unlike onApplied, an empty result leaves the banner unchanged rather than hiding it.
     */
    private fun loadApplyList() {
        mGroupChatManager!!.provider.loadGroupApplies(object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                // This cast throws if the provider returns anything other than a List.
                val list: List<*> = data as List<*>
                if(list.isNotEmpty()){
                    mGroupApplyLayout.content.text = context.getString(com.tencent.qcloud.tim.uikit.R.string.group_apply_tips, list.size)
                    mGroupApplyLayout.visibility = VISIBLE
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ULog.e("loadApplyList onError: $errMsg")
            }
        })
    }
}
