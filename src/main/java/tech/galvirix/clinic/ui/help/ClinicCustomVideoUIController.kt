/*
 * Renders a custom call-signalling chat message. onDraw inflates a single-text layout, attaches it
 * to the message group and sets its text from the message's action code. Action 4 adds the invitee
 * names and action 5 adds the formatted duration. One shared instance is exposed through the
 * companion object.
 */
package tech.galvirix.clinic.ui.help

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import tech.galvirix.clinic.R

class ClinicCustomVideoUIController {

    /**
     * 绘制界面
     */
    fun onDraw(parent: ICustomMessageViewGroup, data: MessageCustom) {
        val application: UBaseApplication =
            UBaseApplication.getApplication()
        val view: View = LayoutInflater.from(application.getApplicationContext())
            .inflate(
                R.layout.clinic_view_custom_message,
                null,
                false
            )
        parent.addMessageContentView(view)
        val textView = view.findViewById<TextView>(R.id.tv_customMessage)

        // Action codes 1 to 7 map to fixed call-status texts, and any other value, including 0,
        // falls through to the unrecognised-call text.
        val convert_str = when (data.action) {
            1 -> "发起通话"
            2 -> "取消通话"
            3 -> "拒绝通话"
            4 -> {
                var noAnswer = "无应答"
                // With exactly one invitee no names are shown, and a null or empty list also gives
                // the bare no-answer text; for example, invitees a and b give "a、b", a space, then
                // the no-answer text.
                if (data.invitedList == null || data.invitedList.size != 1) {
                    val invitees = StringBuilder()
                    if (data.invitedList != null && data.invitedList.size > 0) {
                        for (invitee in data.invitedList) {
                            invitees.append(invitee).append("、")
                        }
                        if (invitees.length > 0) {
                            // Drops the separator appended after the last invitee.
                            invitees.delete(invitees.length - 1, invitees.length)
                        }
                        noAnswer = "$invitees $noAnswer"
                    }
                }
                noAnswer
            }
            5 -> "结束通话，通话时长：" + DateTimeUtil.formatSecondsTo00(data.duration)
            6 -> "对方忙线"
            7 -> "已接听"
            else -> "不能识别的通话指令"
        }

        textView.text = convert_str
        view.isClickable = false
    }

    companion object {
        /**
         * 单例模式，返回单例对象
         */
        val instance = ClinicCustomVideoUIController()
    }

}
