/*
 * Shows one consultation order loaded from the inquiry detail API, and lets the user start a video
 * call, mark the visit complete, open the medical record or prescription, and rate the doctor. The
 * load, completion and rating actions each post a request, and the reply comes back through
 * onSuccess or onFailed, which branch on the response class: a detail reply repaints the page, a
 * status-update reply triggers a reload, and a refresh reply repaints and may then open an
 * evaluation screen. mOrderId, doctorId, the record and prescription ids, videoCallRequested and
 * mChangePJ are set before a request and read when its reply arrives. The button labels written by
 * setViewData also act as state checks in the click handlers. Screens started for result with
 * codes 1001 to 1003 trigger a reload when they return.
 */
package tech.galvirix.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.baselib.image.UImage
import com.android.baselib.log.ULog
import com.android.baselib.net.UNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UTimeUtil
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.activity_interrogation_order.*
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.InterrogationDetailBean
import tech.galvirix.mine.bean.request.ClinicServiceOrderJavaParamsObj
import tech.galvirix.mine.bean.request.InterrogationDetailRequestObjJava
import tech.galvirix.mine.bean.response.InterrogationDetailRefreshResponseObj
import tech.galvirix.mine.bean.response.InterrogationDetailResponseObj
import tech.galvirix.mine.bean.response.SetOrderStatueResponseObj
import tech.galvirix.timlib.operate.TVideoOperateManager

/*
 * 描述:问诊订单详情页
 *
 */
class InterrogationOrderActivity : MBaseKtActivity() {

    //是否需要刷新状态
    private var isOverJZFresh: Boolean = false

    //是否需要刷新评价状态
    private var isEvaluateFresh: Boolean = false

    //所有跳转id
    private var mMedicalHistoryId: String = ""

    //所有跳转id
    private var mRecipeId: String = ""

    //订单id
    private var mOrderId: String = ""

    //医生id 医生id
    private var doctorId: String = ""

    //是否点击发起视频
    private var videoCallRequested = false

    //改变问诊状态传值
    private var mChangeWCJZ: String = ""

    //评价改变传值
    private var mChangePJ: String = ""

    override fun onLayoutResID() = R.layout.activity_interrogation_order

    /**
     * Each resume reapplies the status bar style and offsets both title bars, the normal one and
     * the no-network one, by the status bar height.
     */
    override fun onResume() {
        super.onResume()
        setStatusStype(2)
        val titleParams = view_jtb_orderTitle.layoutParams as RelativeLayout.LayoutParams
        titleParams.topMargin = UScreenUtil.getStatusHeight()

        val noNetTitleParams = view_jtb_noNetTitle.layoutParams as RelativeLayout.LayoutParams
        noNetTitleParams.topMargin = UScreenUtil.getStatusHeight()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored, so initView reads the new order id. This reruns the full init
        // sequence, which re-registers the listeners and resends the broadcast.
        setIntent(intent)
        mOrderId = intent?.getStringExtra("M_ID") ?: ""
        initView(null)
        initData(null)
        initEvent(null)
    }

    /**
     * Clears any pending call, sends the local order broadcast each time this runs, and takes the
     * order id from the "M_ID" extra, using an empty string when it is absent. It then starts the
     * first detail load with the loading indicator shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        videoCallRequested = false
        //发送问诊订单广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("INTERROGATION_ORDER_BROADCAST"))


        if (intent != null) {
            mOrderId = intent.getStringExtra("M_ID") ?: ""
        }
        ULog.eT("NNNNNNNNNNNN", "========2=======" + mOrderId)
        requestData(true)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The normal bar's back button returns RESULT_OK before finishing. The no-network bar
        // below only finishes, which matches onKeyDown.
        view_jtb_orderTitle.eventInterface = object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                setResult(Activity.RESULT_OK)
                finish()
                stopCountDownTimer()
            }

            override fun rightOnClick() {

            }
        }
        view_jtb_noNetTitle.eventInterface = object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        }
        //病历 tv_blBTN
        tv_blBTN.setOnClickListener(object : View.OnClickListener {
            // Opens the medical record screen by class name through the router. The id is whatever
            // the last setViewData stored, so before the first reply it is still empty.
            override fun onClick(p0: View?) {
                var bundle = Bundle()
                bundle.putString("id", mMedicalHistoryId)
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity", this@InterrogationOrderActivity)
            }

        })
        //处方详情  tv_cfBTN tv_cfContent
        tv_cfBTN.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The label chooses the target. setViewData writes "我的处方" only when a prescription
                // exists without a medical record, so this branch sends mRecipeId with request
                // code 1001, and its return reloads the page. Any other label, such as "我的咨询小结" or
                // one left from an earlier render, opens the medical record.
                if (TextUtils.equals(tv_cfBTN.text, "我的处方")) {
                    //有处方单
                    val bundle = Bundle()
                    bundle.putString("M_ID", mRecipeId)
                    URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.mine.ui.activity.PrescriptionDetailActivity", this@InterrogationOrderActivity, 1001)
                } else {
                    //只有病历
                    var bundle = Bundle()
                    bundle.putString("id", mMedicalHistoryId)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicMedicalRecordDetailActivity", this@InterrogationOrderActivity)
                }

            }

        })
        //完成就诊
        tv_completeInterrogation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The label doubles as the state check, since "发起视话" is set only for statuses 5
                // and 9. The click sets videoCallRequested and reloads the details, and setViewData then
                // decides whether to start the call.
                if (TextUtils.equals(tv_completeInterrogation.text.toString(), "发起视话")) {
                    videoCallRequested = true
                    requestData(true)
                } else {
                    //等待确认转状态
                    setOrderHttp()
                }
            }

        })
        //去评价
        rl_evaluateBTN.setOnClickListener(object : View.OnClickListener {
            // The current label is saved before the refresh. onSuccess compares it with the label
            // that setViewData writes for the fresh state and opens a screen only when the two
            // match. For example, if the label was "评价" and the server now reports isComment, the
            // label becomes "查看评价", the values differ, and the page only repaints.
            override fun onClick(p0: View?) {
                //发起评价页面
                mChangePJ = ""
                mChangePJ = tv_evaluate.text.toString()
                //获取订单状态刷新接口
                refreshHttpData()
            }

        })

    }

    //启动获取详情的网络请求
    private fun requestData(isLoading: Boolean) {
        // Both detail requests post the same body to the same URL. Only the response class
        // differs, and that is how onSuccess tells a plain reload from the refresh before an
        // evaluation.
        val requestObj = InterrogationDetailRequestObjJava(mOrderId)
        UNetRequest.getInstance().post(MineApis.apiInterrogationDetailUrl, requestObj, InterrogationDetailResponseObj::class.java, isLoading, this)
    }

    //获取当前订单状态刷新接口
    private fun refreshHttpData() {
        val requestObj = InterrogationDetailRequestObjJava(mOrderId)
        UNetRequest.getInstance().post(MineApis.apiInterrogationDetailUrl, requestObj, InterrogationDetailRefreshResponseObj::class.java, true, this)
    }

    //修改状态为已完成
    private fun setOrderHttp() {
        // Status "3" is the one that setViewData renders as "已完成". This post shows no loading
        // indicator; success reloads the details and failure triggers a refresh.
        val setOrderParams = ClinicServiceOrderJavaParamsObj()
        setOrderParams.orderId = mOrderId
        setOrderParams.orderStatus = "3"
        UNetRequest.getInstance().post(MineApis.apiOrderInquiryUpdateStatus, setOrderParams, SetOrderStatueResponseObj::class.java, false, this)
    }

    /**
     * Only a failed status update is handled here. A refresh follows so the page redraws from the
     * status the server currently holds.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        if (mBaseParseObj is SetOrderStatueResponseObj) {
            //修改状态失败，刷新订单状态
            refreshHttpData()
        }
    }

    /**
     * doctorId is stored after setViewData runs, so a call launched inside setViewData uses the
     * doctor id from the previous reply. The call button only appears after a load has finished,
     * so that id has already been filled by then.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is InterrogationDetailResponseObj) {
            rl_noNetTitle.visibility = View.GONE
            view_mnndv_noNetOrData.visibility = View.GONE
            rl_rootDataView.visibility = View.VISIBLE
            mBaseParseObj.data?.let {
                setViewData(it)
                doctorId = it.doctorId
                //删除倒计时的任务
                stopCountDownTimer()
            }
        } else if (mBaseParseObj is SetOrderStatueResponseObj) {
            //刷新订单详情
            requestData(true)
            // Hides the action bar at once after a successful completion. The reload's setViewData
            // then sets its visibility for the new status.
            tv_completeInterrogation.visibility = View.GONE

        } else if (mBaseParseObj is InterrogationDetailRefreshResponseObj) {
            // If data is null the labels stay unchanged, and the comparison below uses the labels
            // from the earlier render.
            mBaseParseObj.data?.let { setViewData(it) }
            if (TextUtils.equals(mChangePJ, tv_evaluate.text.toString())) {
                // "评价" opens the rating form with the doctor id as "M_ID" and the order id as
                // "M_IDS", under code 1002. Any other matching label opens the evaluation detail
                // under code 1003, passing the hospital text, which holds the shop and the
                // department.
                if (TextUtils.equals(tv_evaluate.text.toString(), "评价")) {
                    var bundle = Bundle()
                    bundle.putString("doctorName", tv_doctorName.text.toString())
                    bundle.putString("M_ID", doctorId)
                    bundle.putString("M_IDS", mOrderId)
                    URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.mine.ui.activity.DoctorEvaluate", this, 1002)
                } else {
                    //查看评价
                    var bundle = Bundle()
                    bundle.putString("doctorName", tv_doctorName.text.toString())
                    bundle.putString("hospitalName", tv_hospital.text.toString())
                    bundle.putString("M_IDS", mOrderId)
                    URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.mine.ui.activity.EvaluateDetail", this, 1003)
                }
            }
        }
    }

    /**
     * A failed request of any kind swaps the page for the no-network layout and hides the data
     * view.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        rl_noNetTitle.visibility = View.VISIBLE
        view_mnndv_noNetOrData.visibility = View.VISIBLE
        rl_rootDataView.visibility = View.GONE
        view_mnndv_noNetOrData.initNoNetView(72 + 60f, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des)
    }

    /**
     * Clears the pending-call flag whenever the network layer reports that a request has ended.
     * Without this, a click that does not lead to a call would leave one pending for a later
     * reload.
     */
    override fun onEnd(url: String) {
        super.onEnd(url)
        videoCallRequested = false
    }

    /**
     * 赋值
     */
    private fun setViewData(obj: InterrogationDetailBean) {
        // Resets the action label and hides the rating button first. A status other than 5, 9, 2
        // or 3 therefore leaves an empty label and no rating button, while the other views keep
        // their earlier state.
        tv_completeInterrogation.text = ""
        rl_evaluateBTN.visibility = View.GONE
        mMedicalHistoryId = obj.medicalHistoryId//病历id
        mRecipeId = obj.recipeId//处方id

        when (obj.orderStatus) {
            "5", "9" -> {
                //咨询中
                ll_showInterrogation.visibility = View.GONE
                rl_completeBTN.visibility = View.VISIBLE
                tv_completeInterrogation.text = "发起视话"
                tv_interrogationState.text = "咨询中"
                // Only a click on "发起视话" sets the flag, so automatic reloads never start a call. A
                // new room id from TVideoOperateManager goes along with the doctor and order ids.
                // The flag is cleared so a later repaint does not start a second call.
                if (videoCallRequested == true) {
                    var bundle = Bundle()
                    bundle.putString("M_ID", doctorId)
                    var roomId = TVideoOperateManager.getInstance().generateRoomID()
                    bundle.putInt("M_ID_STANDBY", roomId)
                    bundle.putString("M_ID_STANDBY_1", mOrderId)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity", this)
                    videoCallRequested = false
                }
            }
            "2" -> {
                //待确认
                ll_showInterrogation.visibility = View.VISIBLE
                rl_completeBTN.visibility = View.VISIBLE
                tv_completeInterrogation.text = "完成就诊"
                tv_interrogationState.text = "待确认"
            }
            "3" -> {
                //已完成
                ll_showInterrogation.visibility = View.VISIBLE
                rl_evaluateBTN.visibility = View.VISIBLE
                rl_completeBTN.visibility = View.GONE
                tv_interrogationState.text = "已完成"
                // isComment is checked before commentTimeout. With both true, the button shows
                // "查看评价" and stays visible.
                if (obj.isComment) {
                    //已评价   查看评价
                    tv_evaluate.text = "查看评价"
                } else if (obj.commentTimeout) {
                    //超过评价的时间不显示评价
                    rl_evaluateBTN.visibility = View.GONE
                    tv_evaluate.text = ""
                } else {
                    //发起评价
                    tv_evaluate.text = "评价"
                }
            }
        }
        //头像
        UImage.getInstance().load(this, obj.doctorImage, R.mipmap.img_doctor_def, tv_doctorHead)
        //医生姓名
        tv_doctorName.text = obj.doctorName
        //医生职称
        tv_doctorPosition.text = obj.doctorTitle
        //医院
        tv_hospital.text = obj.shopName + " " + obj.department
        //咨询金额
        tv_interrogationPay.text = "${getTwoDigits(obj.actualPay)}元/次"
        //就诊人
        val sex = when {
            // TextUtils.equals accepts null, so a null or unknown sex value gives "未知". For
            // example, sex "1" with age 30 renders "<name> 男 30岁".
            TextUtils.equals(obj.patientSex, "0") -> "女"
            TextUtils.equals(obj.patientSex, "1") -> "男"
            else -> "未知"
        }
        tv_patientInfo.text = "${obj.patientName} ${sex} ${obj.patientAge}岁"
        //是否初诊
        tv_firstLook.text = if (TextUtils.equals(obj.firstQuery, "0")) "否" else "是"
        //订单编号
        tv_orderNO.text = obj.orderNum
        //创建时间
        tv_createTime.text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", obj.createTime)
        //支付时间
        if (obj.payTime == 0L) {
            tv_payTime.text = "—"
        } else {
            tv_payTime.text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", obj.payTime)
        }
        //支付方式
        if (TextUtils.isEmpty(obj.payType)) {
            tv_payType.text = "—"
        } else {
            // A non-empty payType other than "0", "1" or "2" falls through to "支付宝".
            tv_payType.text = when {
                TextUtils.equals(obj.payType, "0") -> "未选择"
                TextUtils.equals(obj.payType, "1") -> "无"
                TextUtils.equals(obj.payType, "2") -> "微信"
                else -> "支付宝"
            }
        }
        //原价
        tv_productPrice.text = "￥" + getTwoDigits(obj.productPrice)
        //优惠券
        tv_discPrice.text = "￥" + getTwoDigits(obj.discountPrice)
        //实际支付
        tv_totalPrice.text = "￥" + getTwoDigits(obj.actualPay)
        // This overrides the visibility set inside the when. For a status outside the four handled
        // ones the bar stays visible, with the empty label left by the reset.
        if (TextUtils.equals(obj.orderStatus, "3")) {
            rl_completeBTN.visibility = View.GONE
        } else {
            rl_completeBTN.visibility = View.VISIBLE
        }
        // When both ids exist, both buttons show, and tv_cfBTN keeps whatever text and background
        // it already had. With only one id, tv_blBTN is set INVISIBLE, so it keeps its space, and
        // tv_cfBTN is relabelled so that its click handler routes correctly. With neither id the
        // whole row is removed. Every branch here overrides the row visibility set earlier for the
        // status.
        if (!TextUtils.isEmpty(obj.medicalHistoryId) && !TextUtils.isEmpty(obj.recipeId)) {
            //都有
            ll_showInterrogation.visibility = View.VISIBLE
            tv_blBTN.visibility = View.VISIBLE
            tv_cfBTN.visibility = View.VISIBLE
        } else {
            ll_showInterrogation.visibility = View.VISIBLE
            if (TextUtils.isEmpty(obj.medicalHistoryId) && !TextUtils.isEmpty(obj.recipeId)) {
                //只有处方单
                //病历
                tv_blBTN.visibility = View.INVISIBLE
                //处方
                tv_cfBTN.visibility = View.VISIBLE
                tv_cfBTN.text = "我的处方"
                tv_cfBTN.setBackgroundResource(R.drawable.m_shape_corners_17_solid_ff6532)
            } else if (!TextUtils.isEmpty(obj.medicalHistoryId) && TextUtils.isEmpty(obj.recipeId)) {
                //只有病历
                //病历
                tv_blBTN.visibility = View.INVISIBLE
                //处方
                tv_cfBTN.visibility = View.VISIBLE
                tv_cfBTN.text = "我的咨询小结"
                tv_cfBTN.setBackgroundResource(R.drawable.m_shape_corners_17_solid_ffc749)
            } else {
                //都没有
                ll_showInterrogation.visibility = View.GONE
                tv_blBTN.visibility = View.GONE
                tv_cfBTN.visibility = View.GONE
            }
        }
    }

    /**
     * double 保留两位工具类
     */
    private fun getTwoDigits(number: Double): String {
        // BigDecimal.valueOf takes the double's shortest decimal form. For example, 5.0 gives
        // "5.00", 0.125 gives "0.13" and 2.675 gives "2.68". NaN or infinity throws here.
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * Code 1001 reloads whatever the result. Codes 1002 and 1003 reload only on RESULT_OK, hiding
     * the rating button until the reply repaints it. The 1002 reload runs without the loading
     * indicator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            //返回 检测订单状态
            requestData(true)
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            rl_evaluateBTN.visibility = View.GONE
            requestData(false)
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            rl_evaluateBTN.visibility = View.GONE
            requestData(true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back's ACTION_DOWN finishes the page here; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // RESULT_OK is set only while the no-network bar is not shown. isShown also requires
            // every ancestor to be visible.
            if (!rl_noNetTitle.isShown) {
                setResult(Activity.RESULT_OK)
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun stopCountDownTimer() {


    }

}
