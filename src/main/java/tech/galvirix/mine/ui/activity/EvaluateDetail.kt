/*
 * Shows the evaluation left on one order and lets the user delete it. On start it posts the order
 * id to the get-evaluation API. onSuccess then fills the layout from the returned EvaluateObj and
 * keeps its evaluateId, which the delete request sends later. Deletion starts only from the
 * confirm dialog, and a successful delete returns RESULT_OK and closes the screen. A failed fetch
 * swaps the content for the no-network view, while a failed delete is handled only by the base
 * class.
 */
package tech.galvirix.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UToastUtil
import kotlinx.android.synthetic.main.activity_evaluate_detail.*
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.mine.R
import tech.galvirix.mine.api.MineApis
import tech.galvirix.mine.bean.request.DoctorDeleteEvaluateRequestObj
import tech.galvirix.mine.bean.request.DoctorGetEvaluateRequestObj
import tech.galvirix.mine.bean.response.DoctorEvaluateDeleteParseObj
import tech.galvirix.mine.bean.response.DoctorGetEvaluateParseObj
import tech.galvirix.mine.bean.response.EvaluateObj

/**
 * @desc 评价医生详情
 */
class EvaluateDetail : MBaseKtActivity() {

    /**
     * Sent as orderId by requestData to pick which evaluation is fetched.
     */
    private var mOrderId : String = ""
    /**
     * Doctor name, hospital and position come from the launching intent, not from the response;
     * setViewData only displays them.
     */
    private var mDoctorName : String = ""
    private var mPositionName : String = ""
    private var mHospitalName : String = ""
    /**
     * Stays empty until a fetch succeeds; requestDeleteData sends whatever value it holds at that
     * moment.
     */
    private var mEvaluateId : String = ""

    override fun onLayoutResID(): Int {

        return R.layout.activity_evaluate_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        savedInstanceState?.let {
            mOrderId = intent.getStringExtra("M_IDS")
            mDoctorName = intent.getStringExtra("doctorName")
            // The hospitalName extra carries hospital and position separated by a space, so "A B"
            // gives hospital A and position B.
            mHospitalName = intent.getStringExtra("hospitalName").split(" ")[0]
            mPositionName = intent.getStringExtra("hospitalName").split(" ")[1]
        }
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_evaluate_detail_title.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jni_evaluate_detail_title.setTitle("评价详情")
        jni_evaluate_detail_title.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })

        tv_evaluateDelete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val dialogObj = RemindDialogObj()
                dialogObj.initContent("确定删除此评价？", R.color.color_2A2928, 18f, true)
                dialogObj.initLeftBtn("确定", R.color.color_777777, 16f, false)
                dialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true)
                // Only leftBtnEvent, on the button labelled as confirm, starts the deletion; the
                // right button's callback does nothing here.
                MRemindDialogOperate.getInstance().showRemindDialog(dialogObj, object : RemindDialogInter{
                    override fun leftBtnEvent() {
                        requestDeleteData()
                    }

                    override fun rightBtnEvent() {
                    }

                })
            }

        })

    }

    private fun requestData(){
        val doctorEvaluateObj = DoctorGetEvaluateRequestObj()
        doctorEvaluateObj.orderId = mOrderId
        // The token is appended to the URL. Passing this activity makes it receive onSuccess or
        // onFailed, and the parse class given here is how onSuccess tells the two responses apart.
        UKtNetRequest.getInstance().post(MineApis.apiGetOrderEvaluate + MBaseKtParamsObj().token, doctorEvaluateObj,
                DoctorGetEvaluateParseObj::class.java, true, this)
    }

    fun requestDeleteData(){
        val doctorDeleteObj = DoctorDeleteEvaluateRequestObj()
        doctorDeleteObj.evaluateId = mEvaluateId
        UKtNetRequest.getInstance().post(MineApis.apiDeleteOrderEvaluate + MBaseKtParamsObj().token, doctorDeleteObj,
                DoctorEvaluateDeleteParseObj::class.java, true, this)
    }

    /**
     * Both the fetch and the delete responses arrive here, and the runtime type of the parsed
     * object picks the branch.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is DoctorGetEvaluateParseObj){
            view_mnndv_noNetOrData.visibility = View.GONE
            // If data is null, the no-data view is still hidden but ll_rooView keeps its previous
            // visibility.
            mBaseParseObj.data?.let {
                ll_rooView.visibility = View.VISIBLE
                setViewData(it)
            }
        }else if (mBaseParseObj is DoctorEvaluateDeleteParseObj){
            UToastUtil.showToastShort("删除成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Only the fetch URL is matched, so a failed delete leaves the screen as it is.
        if (url.contains(MineApis.apiGetOrderEvaluate)){
            ll_rooView.visibility = View.GONE
            view_mnndv_noNetOrData.visibility = View.VISIBLE
            view_mnndv_noNetOrData.initNoNetView()
        }
    }

    private fun setViewData(evaObj : EvaluateObj){
        // Stored here so that a later delete targets exactly this evaluation.
        mEvaluateId =  evaObj.evaluateId
        tv_evName.text = mDoctorName
        tv_evHospitalName.text = mHospitalName + "    " + mPositionName

        // Only scores 0, 3, 4 and 5 have labels; any other value, such as 1 or 2, leaves
        // tv_service with its layout text.
        when(evaObj.score){
            0 -> tv_service.text = "不满意"
            3 -> tv_service.text = "一般"
            4 -> tv_service.text = "满意"
            5 -> tv_service.text = "很满意"
        }

        // isEmpty is true for both null and "", so either one shows the placeholder text.
        if (!TextUtils.isEmpty(evaObj.evaluateContent)){
            tv_evaluateTxt.text = evaObj.evaluateContent
        }else{
            tv_evaluateTxt.text = "此评价无文字分享"
        }

        // Only hide == 1 shows the anonymous marker; every other value hides it.
        if (evaObj.hide == 1){
            tv_anonymousTxt.visibility = View.VISIBLE
        }else{
            tv_anonymousTxt.visibility = View.GONE
        }
        tv_evaluateTime.text = MDateOperate.getInstance().formatTimeForRuleOne(evaObj.createDate)
    }

}
