/*
 * Runs a clinic chat screen inside ClinicChatActivity, built on the chat UI kit's layout with id
 * cl_chat. Setup starts at initView(Bundle), which calls refreshUi. That reads the ChatInfo
 * argument, configures the layout and title bar, and then wires the title bar events. One-to-one
 * chats get a helper-customized layout, while group chats first look up the group name. Tapping a
 * message's end text deletes it, unless the message belongs to the activity's current order. In
 * that case it asks for confirmation and posts a status change, which locks input, stops the
 * activity's countdown and broadcasts a refresh.
 */
package tech.galvirix.clinic.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

import tech.galvirix.botulib.bean.AnyParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtFragment
import tech.galvirix.clinic.R
import tech.galvirix.clinic.api.ClinicApi
import tech.galvirix.clinic.bean.request.OrderUpdateStatusJavaParamsObj
import tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity
import tech.galvirix.clinic.ui.help.ClinicChatLayoutHelper
import tech.galvirix.clinic.ui.view.ClinicChatLayout

/**
 * Acts as the chat layout's TextEndClickListener, so every end-text tap in the message list
 * arrives at setTextEndClickListener.
 */
class ClinicChatFragment : MBaseKtFragment(),
    AbsChatLayout.TextEndClickListener {

    /**
     * Set from the fragment arguments in refreshUi; group chats later get their chatName filled in
     * by the getGroupId callbacks.
     */
    private var mChatInfo: ChatInfo? = null
    /**
     * Captured in initView so that initEvent can attach the back action, which means initEvent
     * must run after initView.
     */
    private var mTitleBar: TitleBarLayout? = null
    private var groupName: String? = null

    override fun onLayoutResID(): Int {
        return R.layout.clinic_fragment_new_chat
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared audio player so a playing voice message does not keep going once the
        // screen loses the foreground.
        AudioPlayer.getInstance().stopPlay()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Removing any pending message 1 first means repeated setups leave only one queued message
        // 1, carrying arg1 60 and delivered after 1000 ms to the inherited handler.
        mHandler.removeMessages(1)
        val message = mHandler.obtainMessage()
        message.what = 1
        message.arg1 = 60
        mHandler.sendMessageDelayed(message, 1000)

        refreshUi()

    }

    fun refreshUi() {
        // requireArguments throws if the fragment was created without arguments, and the "M_OBJ"
        // entry is cast straight to ChatInfo.
        val arguments = requireArguments()
        mChatInfo = arguments.getSerializable("M_OBJ") as ChatInfo
        if (mChatInfo == null) {
            return
        }
        initView()
        initEvent()

        //单聊时使用自定义界面
        if (mChatInfo != null && mChatInfo!!.type == V2TIMConversation.V2TIM_C2C) {
            val chatLayoutHelper = ClinicChatLayoutHelper()
            val userId = mChatInfo?.id
            // The helper customization is skipped when the one-to-one chat has no id.
            if (userId != null) {
                val currentContext = requireContext()
                val mCurrentTUI_chat = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
                chatLayoutHelper.customizeChatLayout(
                    currentContext,
                    mCurrentTUI_chat,
                    userId
                )
            }
        }
    }

    /**
     * Initializes the layout defaults before chat info is applied, so the default setup does not
     * override the chat-specific settings.
     */
    fun initView() {
        val mCurrentTUI_chat = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
        mCurrentTUI_chat?.initDefault()
        //单聊直接设置聊天信息，群聊先查询群名称
        if (mChatInfo != null && mChatInfo!!.type == V2TIMConversation.V2TIM_C2C) {
            val mCurrentTUI_chat = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            mCurrentTUI_chat?.setChatInfo(mChatInfo!!)
        } else {
            // Group chats receive their chat info only asynchronously, after the name lookup
            // returns.
            getGroupId(mChatInfo?.id)
        }

        val mCurrentTitleBar = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat).titleBar
        mTitleBar = mCurrentTitleBar
        mCurrentTitleBar?.let {
            with(requireActivity()) {
                mCurrentTitleBar.setBackgroundColor(
                    ContextCompat.getColor(
                        this.applicationContext,
                        R.color.color_FFFFFF
                    )
                )
            }
        }
        mTitleBar?.let {
            it.leftIcon?.setImageResource(R.mipmap.tim_icon_return_black)
        }
        mTitleBar?.let {
            it.middleTime?.visibility = View.VISIBLE
        }
        mTitleBar?.let {
            it.middleTime?.text = "00:00:00"
        }

        val messageLayout = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.messageLayout
        // A radius of 100 is applied to message avatars.
        messageLayout?.setAvatarRadius(100)


        val inputLayout = requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.inputLayout
        // Turns off the file-sending action in the input area.
        inputLayout?.disableSendFileAction(true)

        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.setOnTextEndClickListener(this)


        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.messageLayout?.setOnItemClickListener(object :
            MessageLayout.OnItemClickListener {
            override fun onMessageLongClick(view: View?, position: Int, msg: MessageInfo?) {
                // The popup menu is shown for the item one before the reported position.
                requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
                    .messageLayout.showItemPopMenu(position - 1, msg, view)
            }

            override fun onUserIconClick(view: View?, position: Int, msg: MessageInfo?) {

            }
        })
    }

    fun initEvent() {
        mTitleBar?.let {
            it.setOnLeftClickListener {
                activity?.finish()
            }
        }
    }

    //查询群名称并设置到聊天信息中
    fun getGroupId(groupId: String?) {
        // Even a null id is added, so the request list always holds exactly one entry.
        val groupIdChatInfo: MutableList<String?> = mutableListOf<String?>()
        groupIdChatInfo.add(groupId)

        V2TIMManager.getGroupManager().getGroupsInfo(groupIdChatInfo,
            object : V2TIMValueCallback<MutableList<V2TIMGroupInfoResult>> {
                override fun onSuccess(resultList: MutableList<V2TIMGroupInfoResult>?) {
                    // A null or empty result leaves the layout without chat info; only the first
                    // result is used.
                    if (!resultList.isNullOrEmpty()) {
                        val v2TIMGroupInfoResult = resultList[0]
                        groupName = v2TIMGroupInfoResult.groupInfo?.groupName
                        mChatInfo?.chatName = groupName
                        view?.findViewById<ClinicChatLayout>(R.id.cl_chat)
                            ?.setChatInfo(mChatInfo!!)
                    }
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    ULog.e("getGroupsInfo failed, code:" + errCode + " + |desc:  + " + errMsg)

                    // On failure the chat info is still applied, without a group name, so the chat
                    // can load anyway.
                    view?.findViewById<ClinicChatLayout>(R.id.cl_chat)
                        ?.setChatInfo(mChatInfo!!)
                }
            })
    }

    override fun onDestroyView() {
        // exitChat runs before super so that the layout leaves the chat while the view still
        // exists.
        view?.findViewById<ClinicChatLayout>(R.id.cl_chat)?.exitChat()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val chatLayout = view?.findViewById<ClinicChatLayout>(R.id.cl_chat)
        if (chatLayout != null) {
            chatLayout.exitChat()
        }
    }


    override fun setTextEndClickListener(msg: MessageInfo?, position: Int) {
        updateOrderStatus(msg, position)
    }

    /**
     * Passing false locks the text field and the image and more buttons; passing true enables them
     * again.
     */
    fun settingInputState(inputState: Boolean) {
        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.inputLayout?.inputText?.isEnabled = inputState
        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.inputLayout?.inputImage?.isEnabled = inputState
        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            ?.inputLayout?.inputMore?.isEnabled = inputState
    }


    private fun updateOrderStatus(msg: MessageInfo?, position: Int) {
        // The cast assumes the host is ClinicChatActivity; any other host throws
        // ClassCastException.
        val clinicChatActivity: ClinicChatActivity =
            activity as ClinicChatActivity

        //当前订单的消息需确认后结束咨询，否则直接删除消息
        if (TextUtils.equals(msg?.orderId, clinicChatActivity.getCurrentOrderId())) {
            val dialogObj = RemindDialogObj()
            dialogObj.initTitle(
                "确认结束此次咨询？",
                R.color.color_2A2928,
                18.0f, true
            )
            dialogObj.initContent(
                "请确保已查看就诊结果",
                R.color.color_7A7676,
                14.0f, false
            )
            dialogObj.initLeftBtn(
                "确定",
                R.color.color_777777,
                16.0f, false
            )
            dialogObj.initRightBtn(
                "取消",
                R.color.color_FE5A00,
                16.0f, true
            )
            MRemindDialogOperate
                .getInstance()
                .showRemindDialog(dialogObj, object : RemindDialogInter {
                    // Only the left button starts the server update, with status 3; the right
                    // button takes no further action.
                    override fun leftBtnEvent() {
                        updateOrderStatus(3, msg, position)
                    }


                    override fun rightBtnEvent() {

                    }
                })
            return
        }
        // Messages from other orders are removed only from the local list, with no server call.
        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
            .deleteMessage(position, msg)
    }

    /**
     * Sends the status as a string, so 3 becomes "3", along with the message's order id, which may
     * be null.
     */
    fun updateOrderStatus(status: Int, msg: MessageInfo?, position: Int) {
        val obj = OrderUpdateStatusJavaParamsObj()
        obj.orderStatus = status.toString() + ""
        obj.orderId = msg?.orderId
        UNetRequest
            .getInstance()
            .post(
                ClinicApi.apiUpdateStatus,
                obj,
                AnyParseObj::class.java,
                true,
                object : UNetInter {
                    override fun onSuccess(url: String, baseParseObj: UBaseParseObj?) {
                        val clinicChatActivity: ClinicChatActivity =
                            activity as? ClinicChatActivity ?: return

                        //状态更改完成后，锁住输入框
                        settingInputState(false)
                        //设置当前的订单状态
                        clinicChatActivity.setOrderStateAndChatCountDown(
                            3,
                            0
                        )
                        //状态更改完以后，停止计时器
                        clinicChatActivity.stopCountDownTimer()

                        //刷新界面
                        requireView().findViewById<ClinicChatLayout>(R.id.cl_chat)
                            .deleteMessage(position, msg)

                        //通知更新订单状态数据
                        val intent = Intent()
                        // Other screens learn of the change through this local broadcast, which
                        // stays within the app process.
                        intent.setAction("BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA")
                        LocalBroadcastManager.getInstance(clinicChatActivity)
                            .sendBroadcast(intent)
                    }

                    // Failures are ignored, so input stays enabled and the message remains in the
                    // list.
                    override fun onFailed(url: String, faileStr: String) {

                    }

                    override fun onStart(url: String) {

                    }

                    override fun onEnd(url: String) {

                    }

                })
    }


}
