/*
 * Draws the medical-record card for a custom message. It inflates a fixed layout with the
 * application context, attaches it to the message group, fills in the patient name and formatted
 * date from MessageCustom, and makes the see-record row open ClinicMedicalRecordDetailActivity
 * with the message's cardId.
 */
package tech.galvirix.clinic.ui.help

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.UBaseApplication
import com.android.baselib.util.UTimeUtil
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import tech.galvirix.clinic.R
import tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity

class ClinicCustomTextRecordUIController {
    companion object {
        val instance = ClinicCustomTextRecordUIController()

    }
    /**
     * Called by CustomMessageDraw for version-4 "medical_record_msg" payloads; each call inflates
     * a new view.
     */
    fun onDraw(parent: ICustomMessageViewGroup, data: MessageCustom) {
        // 自定义样式布局
        val application = UBaseApplication.getApplication()
        val context = application.getApplicationContext()
        // With a null root, the XML root's layout attributes are not applied at inflation; the
        // view gets its params only when addMessageContentView adds it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.clinic_view_custom_message_record, null, false)

        // 将自定义样式布局添加到 parent 中

        parent.addMessageContentView(view)

        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val llSeeRecord = view.findViewById<LinearLayout>(R.id.ll_seeRecord)
        val vLine = view.findViewById<View>(R.id.v_line)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        // Draws the divider on a software layer rather than on the hardware-accelerated path.
        vLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        tvName.setText(data?.patientName ?: "")
        view.setClickable(false)
        // date is the millisecond timestamp set by the sender, formatted here as year.month.day
        // hour:minute.
        tvTime.setText(UTimeUtil.getTimeStr(data.date, "yyyy.MM.dd HH:mm"))
        llSeeRecord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 打开病历详情
                val application = UBaseApplication.getApplication()
                val intent =
                    Intent(application, ClinicMedicalRecordDetailActivity::class.java)
                // The detail screen receives cardId under the key "id".
                intent.putExtra("id",data.cardId)
                // The intent is started from the application context, not an Activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(intent)
            }
        })
    }
}
