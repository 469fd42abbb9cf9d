/*
 * Lets the user rate a doctor for an order, with an optional anonymous flag and free text, and
 * posts the rating to the server. Setup in initData and initEvent fills the label and wires the
 * four rating buttons, the anonymous and agreement toggles, the clause dialog and the commit
 * button. The state in mScore and isTongYi is shared between the click handlers and changeButton,
 * which decides whether commit can be pressed. requestData builds the request, and the base
 * class's onSuccess/onFailed callbacks close the screen with RESULT_OK.
 */
package tech.galvirix.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MCommonDialogOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MournModelUtil
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.request.DoctorEvaluateCommitRequestObj
import tech.galvirix.mine.bean.response.DoctorEvaluateCommitParseObj

/**
 * 对医生进行评价
 */
class DoctorEvaluate : MBaseKtActivity() {
    /**
     * Supplies the layout that the base activity inflates; every findViewById below depends on ids
     * from it.
     */
    override fun onLayoutResID(): Int {
        return R.layout.activity_doctor_evaluate
    }

    /**
     * Toggled by the select icon and sent as hide 1 or 0.
     */
    private var isAnonymous = false
    /**
     * Agreement toggle; commit stays disabled while it is false.
     */
    private var isTongYi = false
    /**
     * 1 means no rating picked yet, because the buttons only set 5, 4, 3 or 0; changeButton treats
     * 1 as "not rated".
     */
    private var mScore = 1
    private var mDoctorId = ""
    private var mOrderId = ""
    private var mDoctorName = ""

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The extras are copied into the fields only when a saved state bundle exists; otherwise
        // the fields keep their initial values.
        if (savedInstanceState != null) {
            mDoctorId = intent.getStringExtra("M_ID")
            mOrderId = intent.getStringExtra("M_IDS")
            mDoctorName = intent.getStringExtra("doctorName")
        }
        val tvEvaluateLabel = findViewById<TextView>(R.id.tv_evaluateLabel)
        // Builds the heading from mDoctorName, so it shows whatever value the field holds at this
        // point.
        tvEvaluateLabel.text = "您正在给" + mDoctorName + "医生写评论"
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_evaluate_title).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.jni_evaluate_title).setTitle("评价")
        findViewById<JniTopBar>(R.id.jni_evaluate_title)
            .setEventInterface(object : JniTopBar.EventInterface {

                override fun leftOnClick() {
                    finish()
                }

                override fun rightOnClick() {
                }
            })

        // Each button passes its score to initButton, which records it and redraws the highlight.
        findViewById<TextView>(R.id.tv_evaluate_hmy).setOnClickListener { initButton(5) }
        findViewById<TextView>(R.id.tv_evaluate_my).setOnClickListener { initButton(4) }
        findViewById<TextView>(R.id.tv_evaluate_yb).setOnClickListener { initButton(3) }
        findViewById<TextView>(R.id.tv_evaluate_bmy).setOnClickListener { initButton(0) }
        // The icon's selected state mirrors isAnonymous, so the drawable state and the flag stay
        // in step.
        findViewById<ImageView>(R.id.iv_Select).setOnClickListener {
            isAnonymous = !isAnonymous
            findViewById<ImageView>(R.id.iv_Select).isSelected = isAnonymous
        }
        findViewById<LinearLayout>(R.id.ll_isTongYi).setOnClickListener {
            isTongYi = !isTongYi
            findViewById<ImageView>(R.id.iv_tongYi).isSelected = isTongYi
            // Re-checks the commit button because agreement is one of its two conditions.
            changeButton()
        }
        findViewById<TextView>(R.id.tv_clause).setOnClickListener { dialogClause() }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener { requestData() }
        // Must run after setOnClickListener, which makes the view clickable again; this call then
        // turns clicking off until a score is picked and the agreement toggle is on.
        changeButton()
    }

    /**
     * Reads the current fields and the text box at tap time and posts them as raw JSON to the
     * add-evaluate API with the token appended to the URL; results come back through
     * onSuccess/onFailed on this activity.
     */
    private fun requestData() {
        val obj = DoctorEvaluateCommitRequestObj()
        obj.doctorId = mDoctorId
        obj.orderId = mOrderId
        obj.score = mScore
        if (isAnonymous) {
            obj.hide = 1
        } else {
            obj.hide = 0
        }
        // The text is sent as typed, including when it is empty.
        obj.evaluateContent = findViewById<EditText>(R.id.et_evaluate).text.toString()
        UKtNetRequest.getInstance().post(MineApis.apiAddEvaluate + MBaseKtParamsObj().token,
            obj,
            DoctorEvaluateCommitParseObj::class.java,
            true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only responses parsed as DoctorEvaluateCommitParseObj close the screen, so results from
        // other requests in the base class are ignored here.
        if (mBaseParseObj is DoctorEvaluateCommitParseObj) {
            // 确定指定返回数据及返回界面
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        if (mBaseParseObj is DoctorEvaluateCommitParseObj) {
            // Only codes 601 and 401 end the screen, and they report RESULT_OK as success does;
            // any other failure code leaves the form open for another try.
            if (mBaseParseObj.code == 601 || mBaseParseObj.code == 401) {
                // 确定指定返回数据及返回界面
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Stores the score and refreshes commit first, then resets all four buttons to the plain look
     * before highlighting one. Without the reset, a previously picked button would stay
     * highlighted. For example, tapping the "yb" button after "hmy" sets mScore to 3, clears hmy,
     * and highlights only yb.
     */
    private fun initButton(score: Int) {
        mScore = score;
        changeButton()
        findViewById<TextView>(R.id.tv_evaluate_hmy)
            .setBackgroundResource(R.drawable.m_shape_corners_15_solid_fff_stroke_1_e0e0e0)
        findViewById<TextView>(R.id.tv_evaluate_my)
            .setBackgroundResource(R.drawable.m_shape_corners_15_solid_fff_stroke_1_e0e0e0)
        findViewById<TextView>(R.id.tv_evaluate_yb)
            .setBackgroundResource(R.drawable.m_shape_corners_15_solid_fff_stroke_1_e0e0e0)
        findViewById<TextView>(R.id.tv_evaluate_bmy)
            .setBackgroundResource(R.drawable.m_shape_corners_15_solid_fff_stroke_1_e0e0e0)
        findViewById<TextView>(R.id.tv_evaluate_hmy)
            .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_212121))
        findViewById<TextView>(R.id.tv_evaluate_my)
            .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_212121))
        findViewById<TextView>(R.id.tv_evaluate_yb)
            .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_212121))
        findViewById<TextView>(R.id.tv_evaluate_bmy)
            .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_212121))
        // Scores without a branch here would leave all buttons plain, but the click handlers only
        // pass 5, 4, 3 or 0.
        when (score) {
            5 -> {
                findViewById<TextView>(R.id.tv_evaluate_hmy)
                    .setBackgroundResource(R.drawable.m_shape_corners_15_solid_99ff6532_stroke_1_ff6532)
                findViewById<TextView>(R.id.tv_evaluate_hmy)
                    .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_FFFFFF))
            }
            4 -> {
                findViewById<TextView>(R.id.tv_evaluate_my)
                    .setBackgroundResource(R.drawable.m_shape_corners_15_solid_99ff6532_stroke_1_ff6532)
                findViewById<TextView>(R.id.tv_evaluate_my)
                    .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_FFFFFF))
            }
            3 -> {
                findViewById<TextView>(R.id.tv_evaluate_yb)
                    .setBackgroundResource(R.drawable.m_shape_corners_15_solid_99ff6532_stroke_1_ff6532)
                findViewById<TextView>(R.id.tv_evaluate_yb)
                    .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_FFFFFF))
            }
            0 -> {
                findViewById<TextView>(R.id.tv_evaluate_bmy)
                    .setBackgroundResource(R.drawable.m_shape_corners_15_solid_99ff6532_stroke_1_ff6532)
                findViewById<TextView>(R.id.tv_evaluate_bmy)
                    .setTextColor(resources.getColor(tech.galvirix.botulib.R.color.color_FFFFFF))
            }
        }
    }

    private fun changeButton() {
        // Selected and clickable share one condition. For example, mScore 4 with agreement on
        // gives true, and turning agreement off gives false.
        findViewById<TextView>(R.id.tv_commit).isSelected = mScore != 1 && isTongYi
        findViewById<TextView>(R.id.tv_commit).isClickable = mScore != 1 && isTongYi
    }

    /**
     * Builds a new dialog on every tap from a freshly inflated view, so no dialog instance is
     * reused between taps.
     */
    private fun dialogClause() {
        val view = View.inflate(this, R.layout.dialog_clause_item, null)
        val closeButton = view.findViewById<TextView>(R.id.tv_close)
        // only the view and the style are given, the rest keep their defaults
        val dialog = MCommonDialogOperate.getInstance().getDialog(view,
            themeResId = R.style.dialog_transparent)
        // Applied to the inflated view before show, so the dialog's content is set up before it
        // appears.
        MournModelUtil.getInstance().initMournModelUI(view);
        dialog.show()
        // The close button dismisses only the dialog it was created with.
        closeButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
    }
}
