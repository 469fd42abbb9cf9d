/*
 * Sets up a chat screen: custom-message rendering, the outgoing bubble, the default avatar and,
 * for one-to-one chats only, video-call and audio-call entries in the input "more" panel. Custom
 * messages go from the message layout to CustomMessageDraw, which parses the element payload as
 * JSON into TIMCustomVideoMessage and passes accepted ones to TIMCustomVideoTIMUIController. Each
 * call entry finds the hosting Activity from the context, requests the shared permissions array,
 * and routes to a call screen with the peer id and a new room id. One shared instance is exposed
 * through the companion object.
 */
package tech.galvirix.tim.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UPermissionUtil
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import tech.galvirix.tim.R
import tech.galvirix.tim.ui.view.TIMChatLayout
import tech.galvirix.timlib.operate.TVideoOperateManager

class TIMChatLayoutHelper {

    /**
     * The click listeners capture context and chatInfo, so the peer id is read when the entry is
     * tapped.
     */
    fun customizeChatLayout(context: Context, layout: TIMChatLayout, chatInfo: ChatInfo) {
        val messageLayout: MessageLayout = layout.messageLayout
        //自定义消息渲染时的回调
        messageLayout.setOnCustomMessageDrawListener(CustomMessageDraw())
        //修改默认气泡
        messageLayout.rightBubble = ContextCompat.getDrawable(context, R.drawable.chat_right_myself)
        messageLayout.setTipsMessageBubble(null)
        val inputLayout: InputLayout = layout.inputLayout
        messageLayout.setAvatar(R.mipmap.m_icon_user_avatar)
        val action = InputMoreActionUnit()
        action.iconResId = R.mipmap.ic_more_video_call
        action.titleId = R.string.str_video_call
        action.onClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    getActivityByContext(context)?.takeIf {
                        // Navigation runs only when requestPermission returns true; both call
                        // entries use request code 5001.
                        if (UPermissionUtil.getInstance().requestPermission(it, permissions, 5001)) {
                            val bundle = Bundle()
                            bundle.putString("M_ID", chatInfo.id)
                            // A room id is generated on each tap and sent under "M_ID_STANDBY"
                            // next to the peer id in "M_ID".
                            bundle.putInt("M_ID_STANDBY", TVideoOperateManager.getInstance().generateRoomID())
                            // The target screen is named by a class-name string resolved by the
                            // router, not by a class reference.
                            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity", context)
                        }
                        return
                    }
                } catch (e: Exception) {

                }
            }

        }
        val action2 = InputMoreActionUnit()
        action2.iconResId = R.mipmap.ic_more_audio_call
        action2.titleId = R.string.str_audio_call
        action2.onClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    getActivityByContext(context)?.takeIf {
                        if (UPermissionUtil.getInstance().requestPermission(it, permissions, 5001)) {
                            val bundle = Bundle()
                            bundle.putString("M_ID", chatInfo.id)
                            bundle.putInt("M_ID_STANDBY", TVideoOperateManager.getInstance().generateRoomID())
                            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.tim.ui.activity.TIMAudioCallActivity", context)
                        }
                        return
                    }
                } catch (e: Exception) {

                }
            }

        }
        // Only C2C conversations get the call entries; any other conversation type gets none.
        if (chatInfo.type == V2TIMConversation.V2TIM_C2C) {
            inputLayout.addAction(action)
            inputLayout.addAction(action2)
        }
    }

    /**
     * Draws only custom elements whose JSON payload parses to a supported call message.
     */
    private class CustomMessageDraw : IOnCustomMessageDrawListener {
        override fun onDraw(viewGroup: ICustomMessageViewGroup?, messageInfo: MessageInfo?) {

            // 自定义视频通话消息界面
            if (messageInfo!!.timMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return
            } else {
                // String(ByteArray) in Kotlin decodes the payload as UTF-8 before it goes to Gson.
                val customElem: V2TIMCustomElem = messageInfo.timMessage.customElem
                var data: TIMCustomVideoMessage? = null
                try {
                    val gson = Gson()
                    // A JSON syntax error is caught and logged, and data stays null; an empty
                    // payload also gives null from Gson.
                    data = gson.fromJson(String(customElem.data), TIMCustomVideoMessage::class.java)
                } catch (e: Exception) {
                    ULog.e("invalid json: " + String(customElem.data) + " " + e.message)
                }
                if (data == null) {
                    ULog.e("No Custom Data: " + String(customElem.data))
                } else if (data.version == 1 || data.version == 4 && data.businessID == "text_video") {
                    viewGroup?.let {

                        // 自定义消息渲染
                        TIMCustomVideoTIMUIController.instance.onDraw(it, data)
                    }
                } else {
                    ULog.w("unsupported version: " + data.version)
                }
            }
        }
    }

    /**
     * Walks the baseContext chain of ContextWrappers until it finds an Activity. It returns null
     * when it reaches a context that is not a wrapper.
     */
    fun getActivityByContext(context: Context): Activity? {
        if (context !is ContextWrapper) {
            return null
        }
        if (context is Activity) {
            return context
        }
        return getActivityByContext(context.baseContext)
    }

    /**
     * Storage, camera and microphone are requested together, so the audio-call entry also asks for
     * the camera.
     */
    val permissions: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    )

    companion object {
        // The instance is created eagerly when the companion object is initialised.
        val instance: TIMChatLayoutHelper = TIMChatLayoutHelper()
    }
}
