/*
 * Draws the user-info card for a custom message. It inflates its layout, attaches it to the
 * message group, and splits content on blank lines to fill name, age and description. When content
 * has any other shape, only the description is shown.
 */
package tech.galvirix.clinic.ui.help

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import tech.galvirix.clinic.R

class ClinicCustomTextUserInfoController {
    companion object {
        val instance = ClinicCustomTextUserInfoController()

    }

    /**
     * Called by CustomMessageDraw for version-4 "user_info_msg" payloads; each call inflates a new
     * view.
     */
    fun onDraw(parent: ICustomMessageViewGroup, data: MessageCustom) {
        // 自定义样式布局
        val application = UBaseApplication.getApplication()
        val context = application.getApplicationContext()
        val view = LayoutInflater.from(context)
            .inflate(R.layout.clinic_view_custom_message_user_info, null, false)

        // 将自定义样式布局添加到 parent 中
        parent.addMessageContentView(view)
        view.setClickable(false)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvAge = view.findViewById<TextView>(R.id.tv_age)
        val tvSex = view.findViewById<TextView>(R.id.tv_sex)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)

        // 内容格式：姓名、年龄、描述，以空行分隔
        val parts = data.content.split("\n\n")
        if (parts != null && parts.size == 3) {
            tvName.setText(parts[0])
            tvAge.setText(parts[1])
            tvContent.setText(parts[2])
        } else {
            tvName.setVisibility(View.GONE)
            tvAge.setVisibility(View.GONE)
            if(!TextUtils.isEmpty(data.content)) tvContent.setText(data.content)
        }
    }
}
