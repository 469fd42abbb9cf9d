/*
 * Shows the detail of one refund request and lets the user withdraw it while it is still under
 * review. initData reads the order id from the launching intent and posts a detail request. The
 * reply lands in onSuccess, which fills every field and then reveals the root view. The withdraw
 * button, confirmed through a reminder dialog, posts a delete request for the same stored order id
 * through the same callback. A reply with code 200 closes the screen, and every exit path sets
 * RESULT_OK for the caller.
 */
package tech.galvirix.ecommerce.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil

import java.util.Locale

import kotlinx.android.synthetic.main.ecommerce_activity_refund_info.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.ecommerce.EcommerceKtBaseActivity
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.api.ECommerceApi
import tech.galvirix.ecommerce.bean.request.OrderIdParamsObj
import tech.galvirix.ecommerce.bean.response.ECommerceStatePaeseObj
import tech.galvirix.ecommerce.bean.response.EcommerceRefundParseObj
import tech.galvirix.ecommerce.bean.response.RefundObj

/**
 * 退款详情
 */
class EcommerceRefundInfoActivity : EcommerceKtBaseActivity(){

    /**
     * Filled from the "M_ID" extra in initData and reused by the withdraw request, so both
     * requests target the same order; a missing extra leaves it null and an empty string is sent
     * instead.
     */
    var orderId:String? = ""

    override fun onLayoutResID(): Int {
        return R.layout.ecommerce_activity_refund_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        jtb_refundInfoTitle.setTitle("退款详情")
        jtb_refundInfoTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
        jtb_refundInfoTitle.setWhetherShowDividerView(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        orderId = intent.getStringExtra("M_ID")

        // Passing the activity as the callback routes the parsed EcommerceRefundParseObj into
        // onSuccess below.
        UKtNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL,OrderIdParamsObj("b2c.refund.app_refund_detail",orderId ?: ""),EcommerceRefundParseObj::class.java,true,this)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jtb_refundInfoTitle.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
                // Both this button and onBackPressed return RESULT_OK, so the caller gets the same
                // result however the screen is left.
                setResult(RESULT_OK)
                finish()
            }

            override fun rightOnClick() {

            }
        })
    }

    override fun onSuccess(jsonStr: String, baseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, baseParseObj)
        // Two different requests report through this one callback, so the branch is chosen by the
        // parsed object's type.
        when (baseParseObj){
            is EcommerceRefundParseObj->{
                val refundObj:RefundObj? = baseParseObj.data

                //审核状态
                tv_auditState?.text = when (refundObj?.status) {
                    "succ"-> "通过申请"
                    "failed"-> "拒绝"
                    else-> "审核中"
                }
                //审核结果
                iv_auditResult.setImageResource(when (refundObj?.status) {
                    "succ"-> R.mipmap.m_icon_select_yes_duihao
                    "failed"-> R.mipmap.m_icon_select_no_duihao
                    else-> R.mipmap.m_icon_select_def_duihao
                })
                //审核结果
                tv_auditResult.text = when (refundObj?.status) {
                    "succ" -> "通过"
                    "failed" -> "拒绝"
                    else -> "通过或拒绝"
                }
                // The failure card with the rejection detail appears only for "failed" and is
                // hidden otherwise.
                if (TextUtils.equals(refundObj?.status,"failed")){
                    cv_auditFaile.visibility = View.VISIBLE
                    tv_auditFaileDes.text = refundObj?.fail_detail
                }else{
                    cv_auditFaile.visibility = View.GONE
                }
                //金额
                tv_refundMoney.text = if (TextUtils.isEmpty(refundObj?.money)){
                    ""
                }else{
                    // For example, a money value of 12.50 is shown as "¥ 12.50"; an empty or null
                    // value leaves the field blank.
                    String.format(Locale.CHINA,"¥ %s",refundObj?.money)
                }
                //订单号
                tv_orderNumber.text = refundObj?.order_id
                //提交时间
                if (TextUtils.isEmpty(refundObj?.add_time)){
                    tv_commitTime.text = ""
                }else{
                    val addTime = refundObj?.add_time
                    // The isEmpty check above guarantees addTime is non-null here. A ten-digit
                    // value gets "000" appended so it reaches the formatter in the same unit as
                    // the other branch, e.g. 1600000000 becomes 1600000000000; any other length is
                    // parsed as-is.
                    if (addTime!!.length == 10) {
                        tv_commitTime.text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", addTime.plus("000").toLong())
                    } else {
                        tv_commitTime.text = UTimeUtil.formatTime("yyyy.MM.dd HH:mm:ss", addTime.toLong())
                    }
                }
                //退款原因
                tv_refundWhy.text = refundObj?.reason
                //退款说明
                tv_refundDes.text = refundObj?.reason_detail

                // The withdraw row is shown only for the exact status "progress", so other
                // unmatched statuses still read as under review but offer no withdrawal.
                ll_cancelAudit.visibility = if (TextUtils.equals(refundObj?.status,"progress")) View.VISIBLE else View.GONE
                tv_cancelAudit.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val remindDialogObj = RemindDialogObj()
                        remindDialogObj.initContent("确定撤销申请吗？", R.color.color_2A2928, 20F,true)
                        remindDialogObj.initLeftBtn("取消", R.color.color_7A7676, 16F, false)
                        remindDialogObj.initRightBtn("确定",R.color.color_FE5A00,16F,true)
                        MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
                            override fun leftBtnEvent() {

                            }

                            override fun rightBtnEvent() {
                                // The qualified this is needed because a bare this here would be
                                // the dialog callback object; the reply comes back to onSuccess as
                                // ECommerceStatePaeseObj.
                                UKtNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL,OrderIdParamsObj("b2c.refund.app_refund_del",orderId ?: ""),ECommerceStatePaeseObj::class.java,true,this@EcommerceRefundInfoActivity)
                            }

                        })
                    }

                })

                ll_rootView.visibility = View.VISIBLE
            }
            is ECommerceStatePaeseObj->{
                val state = baseParseObj.data
                // Withdrawal counts as successful only when data is present and its code equals
                // "200"; then the screen closes with RESULT_OK, otherwise it stays open with a
                // failure toast.
                if (state != null && TextUtils.equals(state.code,"200")){
                    UToastUtil.showToastShort("撤销成功")
                    setResult(RESULT_OK)
                    finish()
                }else{
                    UToastUtil.showToastShort("撤销失败")
                }
            }
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
