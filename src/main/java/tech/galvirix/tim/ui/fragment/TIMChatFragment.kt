/*
 * Hosts a chat screen built on a TIMChatLayout, set up from a ChatInfo passed in the fragment
 * arguments. refreshUi runs setup in order: it reads the ChatInfo, configures the layout and title
 * bar in initView, wires title bar clicks in initEvent, and then hands the layout to
 * TIMChatLayoutHelper. One-to-one chats receive their ChatInfo at once. Group chats first look up
 * the group name through the IM group manager and set the ChatInfo from that callback. Audio
 * playback stops on pause, and the chat is exited on destroy.
 */
package tech.galvirix.tim.ui.fragment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.io.Serializable
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.activity.TIMConversationDetailActivity
import tech.galvirix.tim.ui.activity.TIMFriendProfileActivity
import tech.galvirix.tim.ui.view.TIMChatLayout
import tech.galvirix.tim.util.TIMChatLayoutHelper

class TIMChatFragment : MBaseKtFragment() {

    /**
     * Read from the arguments in refreshUi, and every later setup step depends on it.
     */
    private var mChatInfo : ChatInfo? = null
    /**
     * Assigned in initView; initEvent can only attach listeners once this has been set.
     */
    private var mTitleBar : TitleBarLayout? = null
    private var groupName : String? = null

    override fun onLayoutResID(): Int {
        return R.layout.tim_fragment_chat
    }

    override fun onPause() {
        super.onPause()
        // AudioPlayer is a shared instance, so leaving the screen stops any voice message that is
        // still playing.
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<TIMChatLayout>(R.id.cl_chat)?.exitChat()
    }

    //初始化view
    fun initView() {
        view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.initDefault()
        if (mChatInfo?.type == V2TIMConversation.V2TIM_C2C) {
            // 设置标题
            view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.setChatInfo(mChatInfo!!)
        } else {
            // Group chats defer setChatInfo until the group name lookup returns.
            getGroupId(mChatInfo?.id)
        }

        // 获取标题栏
        mTitleBar = view!!.findViewById<TIMChatLayout>(R.id.cl_chat).titleBar
        mTitleBar?.setBackgroundColor(ContextCompat.getColor(activity!!.applicationContext, R.color.color_FFFFFF))
        // 单聊显示用户资料界面，群组直接显示群成员管理
        mTitleBar?.leftIcon?.setImageResource(R.mipmap.tim_icon_return_black)
        if (mChatInfo?.type == V2TIMConversation.V2TIM_C2C) {
            mTitleBar?.rightIcon?.setImageResource(R.mipmap.tim_icon_user_chat)
        } else {
            mTitleBar?.rightIcon?.setImageResource(R.mipmap.tim_icon_group_chat)
        }

        // 聊天区域自定义
        // 消息列表区域
        // 聊天消息展示部分
        view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.getMessageLayout()?.setAvatarRadius(100);

        // 输入区域
        view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.getInputLayout()?.disableSendFileAction(true)

        // 消息长按与头像点击
        view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.messageLayout?.setOnItemClickListener(object :
            MessageLayout.OnItemClickListener {
            override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                // The popup menu is shown for the position one less than the one reported by the
                // click.
                this@TIMChatFragment.view!!.findViewById<TIMChatLayout>(R.id.cl_chat).messageLayout
                    .showItemPopMenu(position - 1, messageInfo, view)
            }

            override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                if (messageInfo == null) return
                // The profile screen receives, under the content key, a ChatInfo that holds only
                // the sender's id.
                val info = ChatInfo()
                info.setId(messageInfo.getFromUser())
                val intent = Intent(activity, TIMFriendProfileActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("content", info as Serializable)
                if (activity != null) {
                    activity?.startActivity(intent)
                }
            }
        })
    }

    //初始化Envent
    fun initEvent() {
        mTitleBar?.setOnLeftClickListener {
            activity?.finish()
        }

        // Only one-to-one chats get a right button action here, and it opens the conversation
        // detail screen with the whole ChatInfo.
        if (mChatInfo?.type == V2TIMConversation.V2TIM_C2C) {
            mTitleBar?.setOnRightClickListener {
                val intent = Intent(activity, TIMConversationDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("content", mChatInfo as Serializable?)
                startActivity(intent)
            }
        }
    }

    fun refreshUi() {
        // Needs arguments that hold a ChatInfo under M_OBJ, and a view that has already been
        // created. initView must run before initEvent because initEvent reads the title bar that
        // initView stores.
        mChatInfo = arguments!!.getSerializable("M_OBJ") as ChatInfo
        if(mChatInfo == null) return
        initView()
        initEvent()
        val helper = TIMChatLayoutHelper()
        mChatInfo?.let {
            helper.customizeChatLayout(context!!, view!!.findViewById<TIMChatLayout>(R.id.cl_chat), it)
        }
    }

    fun getGroupId(groupId : String?) {
        // Only one group is requested, so only the first result is read.
        V2TIMManager.getGroupManager().getGroupsInfo(arrayListOf(groupId), object : V2TIMValueCallback<MutableList<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: MutableList<V2TIMGroupInfoResult>?) {
                if (results == null || results.isEmpty()) {
                    return
                }
                groupName = results[0].groupInfo?.groupName
                mChatInfo?.setChatName(groupName)
                view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.setChatInfo(mChatInfo!!)
            }

            override fun onError(code: Int, desc: String?) {
                ULog.e("getGroupsInfo failed, code:$code + |desc:  + $desc")
                // On failure the chat is still set up, keeping whatever name the ChatInfo already
                // had.
                view!!.findViewById<TIMChatLayout>(R.id.cl_chat)?.setChatInfo(mChatInfo!!)
            }
        })
    }
}
