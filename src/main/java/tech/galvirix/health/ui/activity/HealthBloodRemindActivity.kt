/*
 * Shows and edits the blood-pressure reminder times for the signed-in user. initData posts a query
 * for type "BP", and the query reply fills mList, which HealthSignRemindListAdapter draws below a
 * tip header. The adapter calls back into onModifyTimeClickEvent and onModifyStateClickEvent. Each
 * builds a modify request carrying the row's id, time and status. A successful modify starts a
 * fresh query, so the list is redrawn from the server's reply rather than edited locally. A failed
 * query swaps the list for a no-network view.
 */
package tech.galvirix.health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.SignBloodRemindModifyParamObj
import tech.galvirix.health.bean.request.SignBloodRemindQueryParamObj
import tech.galvirix.health.bean.response.SignBloodRemindModifyParseObj
import tech.galvirix.health.bean.response.SignBloodRemindQueryParseObj
import tech.galvirix.health.bean.responseobj.SignBloodObj
import tech.galvirix.health.service.HMDialogInter
import tech.galvirix.health.service.MYmdDialogDateOperate
import tech.galvirix.health.ui.adapter.HealthSignRemindListAdapter

/**
 * Serves as the adapter's row callback, so time and switch clicks on a row arrive in the two
 * onModify methods below.
 */
class HealthBloodRemindActivity:MBaseKtActivity(),HealthSignRemindListAdapter.HealthSignRemindInter {

    private var inflate: View? = null
    private var mAdapter: HealthSignRemindListAdapter? =null
    /**
     * Cleared and refilled in place on each query reply, then redrawn through
     * notifyDataSetChanged. The duplicate-time check in onModifyTimeClickEvent also reads it.
     */
    private var mList = ArrayList<SignBloodObj>()

    override fun onLayoutResID(): Int = R.layout.health_activity_blood_remind

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = HealthSignRemindListAdapter(R.layout.health_adapter_sign_remind_item,mList,this)
        findViewById<RecyclerView>(R.id.rc_bloodRemind).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_bloodRemind).adapter=mAdapter
        // The header is inflated without a parent and kept hidden until a query returns data, so
        // an empty or failed first load shows no tip.
        inflate = View.inflate(this, R.layout.view_header_health_sign_remind, null)
        inflate?.findViewById<TextView>(R.id.tv_signTip)?.text = "监测血压前不要过于劳累，保持情绪平稳。"
        inflate?.visibility = View.GONE
        mAdapter?.addHeaderView(inflate)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_bloodRemindTitle).setTitle("血压监测提醒")
        findViewById<JniTopBar>(R.id.jni_bloodRemindTitle).setEventInterface(object : JniTopBar.EventInterface{
            override fun rightOnClick() {

            }

            override fun leftOnClick() {
                finish()
            }

        })
    }

    /**
     * Opens an hour/minute picker preset to the row's current time. On pick, it rejects a time
     * already used by another reminder; otherwise it posts a modify that keeps the row's id and
     * status.
     */
    override fun onModifyTimeClickEvent(obj: SignBloodObj) {
        MYmdDialogDateOperate.getInstance().showHMSelectDialog(object :HMDialogInter{
            override fun selectHMEvent(hour: String, minute: String) {
                // Compares each row's HH:mm with hour+":"+minute as exact strings, skipping the
                // row being edited. With rows 08:30 and 20:00, moving the 20:00 row to 08:30 sets
                // hasSame, while re-picking 20:00 for that same row does not. The picker's strings
                // must be padded the same way as HH:mm for a match to be found.
                var hasSame = false
                mList.forEach {
                    if (TextUtils.equals(UTimeUtil.formatTime("HH:mm", it.remindTime!!),hour+":"+minute)
                            &&!TextUtils.equals(it.remindId,obj.remindId)){
                        hasSame = true
                    }
                }
                if (hasSame){
                    UToastUtil.showToastShort("该时间已添加")
                    return
                }
                val params = SignBloodRemindModifyParamObj()
                params.remindId = obj?.remindId
                params.status = obj?.status
                params.remindType = "BP"
                // Only hour and minute come from the picker. A fixed day is prepended so the
                // string parses with the yyyy-MM-dd HH:mm pattern, and that day carries no
                // meaning.
                params.remindTime = UTimeUtil.formatModel2Time("2020-01-01 "+hour+":"+minute,"yyyy-MM-dd HH:mm")
                requestModifyData(params)
            }
        },UTimeUtil.formatTime("HH:mm",obj.remindTime!!))
    }

    /**
     * Switch toggle. It keeps the row's id and time, and sends status "1" when switched on and "0"
     * when off.
     */
    override fun onModifyStateClickEvent(obj: SignBloodObj,isChecked:Boolean) {
        val params = SignBloodRemindModifyParamObj()
        params.remindId = obj?.remindId
        params.remindType = "BP"
        params.remindTime = obj?.remindTime
        if (isChecked){
            params.status = "1"
        }else{
            params.status = "0"
        }
        requestModifyData(params)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when(mBaseParseObj){
            is SignBloodRemindQueryParseObj -> {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rc_bloodRemind).visibility = View.VISIBLE
                // The header becomes visible for any non-null data, but the list is replaced only
                // when the reply's remindType is "BP". A null timeAndStatusVO leaves the list
                // empty.
                mBaseParseObj.data?.let {
                    inflate!!.visibility = View.VISIBLE
                    if (it?.remindType == "BP"){
                        mList.clear()
                        it.timeAndStatusVO?.let {
                            mList.addAll(it)
                        }
                        mAdapter?.notifyDataSetChanged()
                    }

                }
            }
            is SignBloodRemindModifyParseObj -> {
                // A successful modify reloads the whole list instead of patching mList, so the
                // times and statuses shown come from the server.
                requestData()
            }
        }
    }
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // Redraws the rows from mList, which a failed modify has not changed, so the row views are
        // bound again to the stored values.
        mAdapter?.notifyDataSetChanged()
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        when {
            // Matches the failing URL by substring against the query endpoint. Failures whose URL
            // lacks that string change nothing here.
            url.contains(BtHealthyApi.apiRemindBlood) -> {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rc_bloodRemind).visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoNetView(132f,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des)
            }
        }
    }


    private fun requestData(){
        // The token is appended to the endpoint path, and the body only names type "BP". This
        // activity is passed as the callback, so the reply is handled by its onSuccess and
        // onFailed overrides.
        UKtNetRequest.getInstance().post(BtHealthyApi.apiRemindBlood+MBaseKtParamsObj().token, SignBloodRemindQueryParamObj("BP"),SignBloodRemindQueryParseObj::class.java,true,this)
    }

    private fun requestModifyData(params:SignBloodRemindModifyParamObj){
        // Unlike the query, the modify body is sent as raw JSON.
        UKtNetRequest.getInstance().post(BtHealthyApi.apiRemindBloodModify+MBaseKtParamsObj().token, params,SignBloodRemindModifyParseObj::class.java,true,UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,this)
    }

}
