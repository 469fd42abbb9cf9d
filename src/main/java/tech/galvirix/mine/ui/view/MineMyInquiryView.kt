/*
 * Shows four consultation shortcuts, two of which are made INVISIBLE right after inflation. A tap
 * opens a screen by class name through URouterOperate, and the login screen opens instead whenever
 * no user id is stored.
 */
package tech.galvirix.mine.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.android.baselib.router.URouterOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.mine.R

class MineMyInquiryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        val view = View.inflate(context, R.layout.mine_view_my_inquiry, null)
        view.findViewById<LinearLayout>(R.id.ll_wdwz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_fwyy).setOnClickListener(this)
        // This entry and ll_wdcf keep their click listener but become INVISIBLE after addView.
        // They still take up layout space, and they receive no taps while hidden.
        val ll_shwz = view.findViewById<LinearLayout>(R.id.ll_shwz)
        ll_shwz.setOnClickListener(this)
        val ll_wdcf = view.findViewById<LinearLayout>(R.id.ll_wdcf)
        ll_wdcf.setOnClickListener(this)
        addView(view)
        ll_shwz.visibility = View.INVISIBLE
        ll_wdcf.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        // An empty or null user id sends every tap to the login screen before any id is checked.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", context)
        } else {
            when (v?.id) {
                R.id.ll_wdwz -> {//我的医生
                    URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicMyPhysicianActivity", context)
                }
                R.id.ll_fwyy -> {//服务预约
                    URouterOperate.getInstance().startActivity("tech.galvirix.clinic.ui.activity.ClinicServiceReservationActivity", context)
                }
                // This branch runs only once ll_shwz is visible, because init leaves it INVISIBLE;
                // the same holds for the ll_wdcf branch below.
                R.id.ll_shwz -> {//视频问诊
                    URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.VideoInterrogationActivity", context)
                }
                R.id.ll_wdcf -> {//我的处方
                    URouterOperate.getInstance().startActivity("tech.galvirix.mine.ui.activity.PrescriptionManageActivity", context)
                }
            }
        }
    }
}
