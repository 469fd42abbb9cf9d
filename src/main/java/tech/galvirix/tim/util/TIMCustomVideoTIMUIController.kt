/*
 * Renders one call-signalling message as a single line of text. It inflates a fixed layout,
 * attaches it to the message view group and fills its text view. The text is chosen by the action
 * code, and codes outside 1 to 7 get an "unrecognised call command" text.
 */
package tech.galvirix.tim.util

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import tech.galvirix.tim.R

class TIMCustomVideoTIMUIController {
    fun onDraw(parent: ICustomMessageViewGroup, data: TIMCustomVideoMessage) {
        // The no-answer text is the default, and action 4 builds on it.
        var description: String? = "无应答"
        val context = UBaseApplication.getApplication()
        val inflater = LayoutInflater.from(context.applicationContext)
        val view: View = inflater.inflate(R.layout.tim_view_custom_message, null, false)
        // The view is attached before its text is set; the text is assigned further down.
        parent.addMessageContentView(view)
        val desc = view.findViewById<TextView>(R.id.tv_customMessage)
        when (data.action) {
            1 -> description = "发起通话"
            2 -> description = "取消通话"
            3 -> description = "拒绝通话"
            4 -> {
                // Invitee names are added only when the list has two or more entries. For example,
                // ["a","b"] becomes "a、b、", the trailing separator is removed, and the result is
                // "a、b 无应答". A null, empty or single-entry list keeps the plain default.
                if (!(data.invitedList != null && 1 == data.invitedList?.size)) {
                    val strList = StringBuilder()
                    if (data.invitedList != null && data.invitedList?.size ?: 0 > 0) {
                        for (id in data.invitedList?: listOf<String>()) {
                            strList.append(id).append("、")
                        }
                        if (strList.isNotEmpty()) {
                            strList.delete(strList.length - 1, strList.length)
                        }
                        description = "$strList $description"
                    }
                }
            }
            // duration is passed to DateTimeUtil.formatSecondsTo00 as a number of seconds.
            5 -> description = "结束通话，通话时长：${DateTimeUtil.formatSecondsTo00(data.duration)}"
            6 -> description = "对方忙线"
            7 -> description = "已接听"
            else ->         description = "不能识别的通话指令"

        }
        desc.text = description
        view.isClickable = false
    }

    companion object {
        val instance: TIMCustomVideoTIMUIController = TIMCustomVideoTIMUIController()
    }

}
