/*
 * Sets up a ClinicChatLayout's chat screen and draws the custom messages shown in it.
 * customizeChatLayout installs a CustomMessageDraw listener on the message list, sets the outgoing
 * bubble and the default avatar, and turns off video recording, file sending and audio input in
 * the input panel. It then builds input-panel action units whose click handlers serialize a
 * MessageCustom with Gson and send it through the layout. When the list renders a custom element,
 * CustomMessageDraw parses the same JSON back into a MessageCustom and passes it, by version and
 * businessID, to one of three drawing controllers, which add their own views to the message group.
 * Sender and drawer must therefore agree on the JSON fields businessID and version.
 */
package tech.galvirix.clinic.ui.help

import android.Manifest
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.android.baselib.log.ULog
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import tech.galvirix.clinic.R
import tech.galvirix.clinic.ui.view.ClinicChatLayout

class ClinicChatLayoutHelper {
    companion object {
        /**
         * A single shared instance, created the first time the companion is accessed.
         */
        val instance = ClinicChatLayoutHelper()
    }

    /**
     * Storage, camera and audio-recording permissions, all of which Android treats as runtime
     * permissions from API 23 on.
     */
    val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Works in a fixed order: message list first (draw listener, bubble, avatar), then the input
     * panel, then the action units. context is used only to load the bubble drawable.
     */
    fun customizeChatLayout(context: Context, layout: ClinicChatLayout, userId: String) {

        //获取消息区列表
        val messageLayout = layout.messageLayout

        // This listener is the only path in this file by which custom elements reach the clinic
        // drawing controllers.
        messageLayout.setOnCustomMessageDrawListener(CustomMessageDraw())

        messageLayout.setRightBubble(
            ContextCompat.getDrawable(
                context,
                R.drawable.chat_right_myself
            )
        )
        //获取输入区面板
        val inputLayout = layout.inputLayout
        //隐藏拍摄小视频
        inputLayout.disableVideoRecordAction(true)

        //隐藏发文件
        inputLayout.disableSendFileAction(true)
        //隐藏语音输入
        inputLayout.disableAudioInput(true)


        messageLayout.setAvatar(R.mipmap.img_doctor_def)


        // Every unit below follows one pattern: fill a MessageCustom with a businessID and version
        // 4 so the drawer can recognise it, serialize it with Gson, wrap it in a MessageInfo, and
        // send it with layout.sendMessage(info, false).
        val unit1 = InputMoreActionUnit()
        unit1.iconResId = R.mipmap.icon_machine
        unit1.titleId = R.string.app_name
        unit1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val gson = Gson()
                val messageCustom = MessageCustom()
                // The record controller shows patientName as the card title, and it passes cardId
                // as the "id" extra when the card is opened.
                messageCustom.patientName = "图文咨询小结消息"
                messageCustom.cardId = "111"
                messageCustom.date = (System.currentTimeMillis())
                // Version 4 with "medical_record_msg" is the combination CustomMessageDraw routes
                // to ClinicCustomTextRecordUIController.
                messageCustom.businessID = "medical_record_msg"
                messageCustom.version = (4)
                val data = gson.toJson(messageCustom)

                // Built as MSG_TYPE_CUSTOM, with a fixed description string as its third argument.
                val info =
                    MessageInfoUtil.buildCustomMessage(data, MessageInfo.MSG_TYPE_CUSTOM, "咨询小结")
                layout.sendMessage(info, false)
            }
        })
        val unit3 = InputMoreActionUnit()
        unit3.iconResId = R.mipmap.icon_machine
        unit3.titleId = R.string.app_name
        unit3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val gson = Gson()
                val messageCustom = MessageCustom()
                messageCustom.content = "本次咨询最长2小时，请根据真实情况咨询医生"
                // "tips_msg" matches none of CustomMessageDraw's branches, so a version-4 tip only
                // logs an unsupported-version warning and nothing is drawn for it.
                messageCustom.businessID = "tips_msg"
                messageCustom.version = (4)
                val data = gson.toJson(messageCustom)

                // Passes a numeric message type instead of MSG_TYPE_CUSTOM and reuses content as
                // the description.
                val info = MessageInfoUtil.buildCustomMessage(
                    data,
                    265,
                    messageCustom.content
                )
                layout.sendMessage(info, false)
            }
        })

        val unit4 = InputMoreActionUnit()
        unit4.iconResId = R.mipmap.icon_machine
        unit4.titleId = R.string.app_name
        unit4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val gson = Gson()
                val messageCustom = MessageCustom()
                messageCustom.content = "咨询结束"
                messageCustom.businessID = "ask_finish_msg"
                messageCustom.orderId = ("00003")
                messageCustom.version = (4)
                val data = gson.toJson(messageCustom)

                val info = MessageInfoUtil.buildCustomMessage(
                    data,
                    272,
                    messageCustom.content
                )

                // orderId is set both inside the JSON payload and on the MessageInfo itself, so it
                // can be read without parsing the payload.
                info.orderId = ("00003")
                layout.sendMessage(info, false)
            }
        })

        val unit5 = InputMoreActionUnit()
        unit5.iconResId = R.mipmap.icon_machine
        unit5.titleId = R.string.app_name
        unit5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val gson = Gson()
                val messageCustom = MessageCustom()
                messageCustom.content = "咨询结束"
                // The same as the previous unit except for businessID and the numeric type passed
                // below.
                messageCustom.businessID = "finish_msg"
                messageCustom.orderId = ("00003")
                messageCustom.version = (4)
                val data = gson.toJson(messageCustom)

                val info = MessageInfoUtil.buildCustomMessage(
                    data,
                    273,
                    messageCustom.content
                )

                info.orderId = ("00003")
                layout.sendMessage(info, false)
            }
        })

        val unit6 = InputMoreActionUnit()
        unit6.iconResId = R.mipmap.icon_add
        unit6.titleId = R.string.app_name
        unit6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val gson = Gson()
                val messageCustom = MessageCustom()
                messageCustom.content = "用户病情描述信息"
                messageCustom.businessID = "user_describe_msg"
                messageCustom.orderId = ("00003")
                messageCustom.version = (4)
                val data = gson.toJson(messageCustom)

                // This unit sends the JSON as a text message, not a custom element, so
                // CustomMessageDraw returns at its element-type check and never routes it.
                val info = MessageInfoUtil.buildTextMessage(data)

                info.orderId = ("00003")
                layout.sendMessage(info, false)
            }
        })
    }

    private fun docterIsService() {
    }

    /**
     * Picks the drawing controller for each custom message as the message list renders it.
     */
    private class CustomMessageDraw : IOnCustomMessageDrawListener {

        override fun onDraw(iCustomMessageViewGroup: ICustomMessageViewGroup?, messageInfo: MessageInfo?) {
            // 自定义消息按 'version' 和 businessID 选择对应的样式，绘制到父布局中
            val v2TIMMessage = messageInfo!!.timMessage
            // Only custom elements carry the JSON payload; text, image and other elements are left
            // to the default rendering.
            if (v2TIMMessage.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return
            }
           val data = v2TIMMessage.customElem.data
            val jsonData = String(data)
            // 解析消息自定义字段
            var info: MessageCustom? = null
            try {
                // Gson throws on malformed JSON, which is caught and logged here. An empty payload
                // makes Gson return null, so in both cases info stays null.
                info = Gson().fromJson(String( v2TIMMessage.customElem.data), MessageCustom::class.java)
            } catch (e: Exception) {
                ULog.e("invalid json: " + String(v2TIMMessage.customElem.data) + " " + e.message)
            }

            if (info == null) {
                // 非业务自定义消息或者不存在版本号，一般为普通自定义消息
                ULog.e("No Custom Data: " + String(v2TIMMessage.customElem.data))
                return
            }

            // Each branch draws at most one view and then returns, so a message is never drawn
            // twice. Example: {"businessID":"user_info_msg","version":4} fails the first two
            // checks and reaches the third.
            if (info.version == 1 || info.version == 4 && "medical_record_msg" == info.businessID) {
                //病例卡片
                iCustomMessageViewGroup?.let {
                    ClinicCustomTextRecordUIController.instance.onDraw(
                        it,
                        info
                    )
                };
                return
            }
            if (info.version == 1 || info.version == 4 && "text_video" == info.businessID) {
                //富文本消息
                iCustomMessageViewGroup?.let { ClinicCustomVideoUIController.instance.onDraw(it, info)};
                return
            }
            if (info.version == 1 || info.version == 4 && "user_info_msg" == info.businessID) {
                //用户信息消息
                iCustomMessageViewGroup?.let {
                    ClinicCustomTextUserInfoController.instance.onDraw(it,info)
                };
                // Any parsed message that matches no branch only logs a warning and draws nothing.
                return
            } else {
                // 其他类型自定义消息
                ULog.w("unsupported version: " + info.version)
            }
        }
    }
}
