/*
 * Shows the user's blood-sugar ("BG") monitoring reminders and lets them change each reminder's
 * time or turn it on or off. initView wires the adapter to the shared mList and adds a hidden
 * header, then initData calls requestData to fetch the reminders. The adapter calls back into
 * onModifyTimeClickEvent or onModifyStateClickEvent, and both post a modify request through
 * requestModifyData. A successful modify reply makes onSuccess call requestData again, so the list
 * is reloaded from the server after every change. A failed query replaces the list with a
 * no-network view.
 */
package tech.galvirix.health.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil

import kotlinx.android.synthetic.main.health_activity_sugar_remind.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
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
 * @Title: 血糖监测提醒
 */
class HealthSugarRemindActivity : MBaseKtActivity(), HealthSignRemindListAdapter.HealthSignRemindInter {
    private var mAdapter: HealthSignRemindListAdapter? = null
    private var inflate: View? = null
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and then followed by notifyDataSetChanged, never reassigned.
     */
    private var mList:ArrayList<SignBloodObj> = arrayListOf()
    override fun onLayoutResID(): Int {
        return R.layout.health_activity_sugar_remind
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter= HealthSignRemindListAdapter(R.layout.health_adapter_sign_remind_item,mList,this)
        rc_sugarRemind.layoutManager=LinearLayoutManager(this)
        rc_sugarRemind.adapter=mAdapter
        inflate=View.inflate(this, R.layout.view_header_health_sign_remind, null)
        inflate?.findViewById<TextView>(R.id.tv_signTip)?.text="监测时要区分餐前血糖、餐后两小时血糖，请按时用药。"
        // The header stays hidden until a query reply arrives with data.
        inflate?.visibility=View.GONE
        mAdapter?.addHeaderView(inflate)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestData()
    }
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_sugarRemindTitle.setTitle("血糖监测提醒")
        jni_sugarRemindTitle.setEventInterface(object : JniTopBar.EventInterface{
            override fun leftOnClick() {
               finish()
            }

            override fun rightOnClick() {

            }

        })

    }
    override fun onModifyTimeClickEvent(obj: SignBloodObj) {
        MYmdDialogDateOperate.getInstance().showHMSelectDialog(object : HMDialogInter {
            override fun selectHMEvent(hour: String, minute: String) {
                // Another reminder already uses the selected time
                var modify=false
                // Checks every reminder, including the one being edited, by comparing its time as
                // "HH:mm" with the picked value. For example, picking "08" and "30" when another
                // reminder shows "08:30" blocks the change.
                for (item:SignBloodObj in mList){
                  if (TextUtils.equals(UTimeUtil.formatTime("HH:mm", item.remindTime!!),hour+":"+minute)){
                      // Re-picking the edited reminder's own time is allowed, because only a match
                      // with a different remindId sets the flag.
                      if (!TextUtils.equals(item.remindId,obj.remindId)){
                          modify=true
                      }
                  }
                }
                 if (modify){
                     UToastUtil.showToastShort("该时间已添加")
                 }else{
                     requestModifyData(SignBloodRemindModifyParamObj().apply {
                         this.remindId=obj.remindId
                         this.status=obj.status
                         this.remindType= "BG"
                         // The date part is fixed. Only the picked hour and minute vary in the
                         // string parsed with the "yyyy-MM-dd HH:mm" pattern.
                         this.remindTime= UTimeUtil.formatModel2Time("2020-01-01 $hour:$minute", "yyyy-MM-dd HH:mm")
                     })
                 }
            }
        }, UTimeUtil.formatTime("HH:mm", obj.remindTime!!))
    }

    /**
     * Keeps the reminder's existing time and sends status "1" when switched on and "0" when
     * switched off.
     */
    override fun onModifyStateClickEvent(obj: SignBloodObj, isChecked: Boolean) {
        val params = SignBloodRemindModifyParamObj().apply {
            this.remindId=obj.remindId
            this.remindType="BG"
            this.remindTime=obj.remindTime
            if (isChecked){
                this.status="1"
            }else{
                this.status="0"
            }
        }
       requestModifyData(params)
        ULog.e("=================${obj.remindId}")
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Replies are told apart by their parse type. A query reply fills the list, and a modify
        // reply starts a new query.
        when(mBaseParseObj){
            is SignBloodRemindQueryParseObj->{
                view_mnndv_noNetOrData.visibility = View.GONE
                rc_sugarRemind.visibility = View.VISIBLE
                mBaseParseObj.data?.apply {
                    inflate!!.visibility=View.VISIBLE
                    // The list is replaced only when the reply's type is "BG". For any other type
                    // the header still becomes visible, but the rows are left as they were.
                    if (TextUtils.equals(this.remindType,"BG")){
                        mList.clear()
                        // A null timeAndStatusVO leaves the list empty after the clear.
                        if (null!=this.timeAndStatusVO){
                            mList.addAll(this.timeAndStatusVO!!)
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
            is SignBloodRemindModifyParseObj->{
                // The list is reloaded rather than patched locally, so rows match what the server
                // stored.
                requestData()
            }
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        // Redraws the rows from mList, which a failed request leaves unchanged.
        mAdapter?.notifyDataSetChanged()

    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Only failures of the query URL switch to the no-network view. A failed modify leaves the
        // list on screen.
        if (url.contains(BtHealthyApi.apiRemindBlood)){
            view_mnndv_noNetOrData.visibility = View.VISIBLE
            rc_sugarRemind.visibility = View.GONE
            view_mnndv_noNetOrData.initNoNetView(
                noNetTopMargin = 132f,
                noNetIcon = R.mipmap.m_icon_no_net_of_1,
                noNetDes = R.string.m_string_no_net_des
            )
        }
    }

    private fun requestData(){
        // The token is appended to the URL rather than sent in the body.
        UKtNetRequest.getInstance().post(
            BtHealthyApi.apiRemindBlood+MBaseKtParamsObj().token,
            SignBloodRemindQueryParamObj(remindType = "BG"),
            SignBloodRemindQueryParseObj::class.java,
            true,
            this
        )
    }
    private fun requestModifyData(params: SignBloodRemindModifyParamObj){
        // Unlike the query, the modify call passes a content type that sends the parameters as a
        // raw JSON body.
        UKtNetRequest.getInstance().post(
            BtHealthyApi.apiRemindBloodModify+MBaseKtParamsObj().token,
            params,
            SignBloodRemindModifyParseObj::class.java,
            true,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }
}
