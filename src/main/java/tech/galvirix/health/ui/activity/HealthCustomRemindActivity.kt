/*
 * Edits one custom health reminder, either creating a new one or changing or deleting an existing
 * one, chosen by the "M_STATE" extra. In edit mode the reminder is first loaded from the server,
 * and onSuccess fills the form from it. The topic field, the time field, the on/off switch and the
 * repeat-day string newList together make up the form state. The title bar's right button is
 * marked selected only when both topic and time are filled, and only then does a tap send an add
 * or modify request. Every request reports back to onSuccess or onFailed, and a successful add,
 * modify or delete returns RESULT_OK and closes the screen.
 */
package tech.galvirix.health.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UTimeUtil

import kotlinx.android.synthetic.main.health_activity_custom_remind.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.AddCustomRemindParamObj
import tech.galvirix.health.bean.request.DeleteCustomRemindParamObj
import tech.galvirix.health.bean.request.EditCustomRemindParamObj
import tech.galvirix.health.bean.request.QueryCustomRemindParamObj
import tech.galvirix.health.bean.response.CustomAddRemindParseObj
import tech.galvirix.health.bean.response.CustomDeleteRemindParseObj
import tech.galvirix.health.bean.response.CustomModifyRemindParseObj
import tech.galvirix.health.bean.response.CustomQueryRemindModifyParseObj
import tech.galvirix.health.bean.responseobj.HealthRepeatRemindObj
import tech.galvirix.health.service.HMDialogInter
import tech.galvirix.health.service.MDateYYROperate
import tech.galvirix.health.service.MYmdDialogDateOperate

class HealthCustomRemindActivity :MBaseKtActivity(){

    /**
     * Comes from the "M_STATE" extra: "add" selects add mode, and any other value selects edit
     * mode.
     */
    private var mType : String = ""

    /**
     * Set only in edit mode, from the "M_ID" extra, and used by the query, modify and delete
     * requests; in add mode it stays empty.
     */
    private var mRemindId :String = ""

    /**
     * Holds one character per day, '1' for selected and '0' for not; the default of seven zeros
     * means no day is chosen. It is sent as daySelect, passed to the repeat screen and rebuilt
     * from that screen's result.
     */
    var newList : String = "0000000"

    /**
     * The day list last returned by the repeat screen.
     */
    var mData :ArrayList<HealthRepeatRemindObj>? = null

    override fun onLayoutResID(): Int {
        return R.layout.health_activity_custom_remind
    }

    /**
     * Maps to status "1" when on and "0" when off; it starts true to match the "on" image shown in
     * add mode, and edit mode overwrites it from the server.
     */
    private var isOpen :Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The right button's selected state also serves as the "can submit" flag that rightOnClick
        // reads.
        val rightParams = jni_customRemindTitle.rightTV.layoutParams as LinearLayout.LayoutParams
        rightParams.width = UScreenUtil.dp2px(60f)
        rightParams.height = UScreenUtil.dp2px(32f)
        jni_customRemindTitle.rightTV.setBackgroundResource(R.drawable.m_selector_radius_4_ff6532)

        mType = intent.getStringExtra("M_STATE")
        if (TextUtils.equals(mType,"add")){
            //添加提醒
            swt_customRemind.setImageResource(R.mipmap.icon_remind_switch_on)
            tv_deleteRemind.visibility = View.GONE
            et_customTheme.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tv_customRemindTime.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // In add mode the form shows at once; in edit mode it stays as laid out until the
            // query succeeds or fails.
            ll_rootDataView.visibility = View.VISIBLE
            view_mnndv_noNetOrData.visibility = View.GONE
            jni_customRemindTitle.setRightTVContent("完成")
        }else {
            //修改提醒
            tv_deleteRemind.visibility = View.VISIBLE
            mRemindId = intent.getStringExtra("M_ID")
            // The form is filled in onSuccess when this query returns.
            requestQueryData(mRemindId)
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jni_customRemindTitle.setTitle("自定义提醒")
        jni_customRemindTitle.setEventInterface(object :JniTopBar.EventInterface{
            override fun leftOnClick() {
               finish()
            }

            override fun rightOnClick() {
                // initButton sets this to true only when both topic and time are non-empty, so
                // otherwise a tap does nothing.
                val isHasChange = jni_customRemindTitle.rightTV.isSelected
                if (isHasChange){
                    if (TextUtils.equals(mType,"add")){
                        //添加
                        val paramsObj = AddCustomRemindParamObj()
                        paramsObj.remindTopic = et_customTheme.text.toString()
                        // The "HH:mm" text gets a fixed date prefix so that it fits the
                        // "yyyy-MM-dd HH:mm" pattern; for example "08:30" becomes that date plus "
                        // 08:30" before UTimeUtil converts it.
                        paramsObj.remindTime = UTimeUtil.formatModel2Time("2020-01-01 "+tv_customRemindTime.text.toString(),"yyyy-MM-dd HH:mm")
                        paramsObj.daySelect = newList
                        if (isOpen){
                            paramsObj.status = "1"
                        }else {
                            paramsObj.status = "0"
                        }
                        requestAddData(paramsObj)
                    }else {
                        //修改
                        val paramsObj = EditCustomRemindParamObj()
                        // Unlike an add, a modify names the reminder it changes.
                        paramsObj.remindId = mRemindId
                        paramsObj.remindTopic = et_customTheme.text.toString()
                        paramsObj.remindTime = UTimeUtil.formatModel2Time("2020-01-01 "+tv_customRemindTime.text.toString(),"yyyy-MM-dd HH:mm")
                        paramsObj.daySelect = newList
                        if (isOpen){
                            paramsObj.status = "1"
                        }else {
                            paramsObj.status = "0"
                        }
                        requestModifyData(paramsObj)
                    }
                }
            }
        })
        swt_customRemind.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // This only flips local state and the icon; nothing is sent until the user taps
                // Done.
                isOpen = !isOpen
                if (isOpen){
                    swt_customRemind.setImageResource(R.mipmap.icon_remind_switch_on)
                }else {
                    swt_customRemind.setImageResource(R.mipmap.icon_remind_switch_off)
                }
            }
        })

        et_customTheme.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Recomputes the submit flag after each edit to the topic.
                initButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Bold when the field has text, normal when it is empty; initButton applies the same
            // rule again.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (TextUtils.isEmpty(text)){
                    et_customTheme.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }else {
                    et_customTheme.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

        })

        tv_customRemindTime.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // This watcher only restyles the text; the submit flag is refreshed by the time-picker
            // callback, which calls initButton.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (TextUtils.isEmpty(text)){
                    tv_customRemindTime.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }else {
                    tv_customRemindTime.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

        })

        ll_addTime.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The current time text is handed to the dialog together with the callback.
                MYmdDialogDateOperate.getInstance().showHMSelectDialog(object :HMDialogInter{
                    override fun selectHMEvent(hour: String, minute: String) {
                        // For example, hour "08" and minute "30" give "08:30", the form that
                        // rightOnClick expects.
                        tv_customRemindTime.text = hour+":"+minute
                        initButton()
                    }

                },tv_customRemindTime.text.toString())
            }
        })

        ll_jumpRepeat.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@HealthCustomRemindActivity,HealthRepeatRemindActivity::class.java)
                intent.putExtra("weekList",newList)
                // The request code 1001 is matched in onActivityResult.
                startActivityForResult(intent,1001)
            }
        })

        tv_deleteRemind.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                delRemindDialog(mRemindId)
            }
        })
    }

    fun initButton(){
        // Both fields must be non-empty for submission to be enabled.
        jni_customRemindTitle.rightTV.isSelected = !TextUtils.isEmpty(et_customTheme.text.toString()) && !TextUtils.isEmpty(tv_customRemindTime.text.toString())

        if (TextUtils.isEmpty(et_customTheme.text.toString())){
            et_customTheme.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }else {
            et_customTheme.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        if (TextUtils.isEmpty(tv_customRemindTime.text.toString())){
            tv_customRemindTime.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }else {
            tv_customRemindTime.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1001 is handled; a cancelled result keeps the
        // previous newList.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 1001){
                mData = data?.getParcelableArrayListExtra("M_OBJ")
                // Rebuilt from scratch, one character per list entry; for example, flags
                // true,false,false,false,false,false,true give "1000001". The length follows the
                // list size.
                newList = ""
                for (stringToWeek in mData!!){
                    newList += if (stringToWeek.isSelected == true){
                        "1"
                    }else {
                        "0"
                    }
                }
                // Shows the readable form of the day string produced by digitToWeek.
                tv_repeatRemind.text = MDateYYROperate.getInstance().digitToWeek(newList)
            }
        }
    }

    /**
     * Dispatches on the type of the parsed response, because every request in this class uses this
     * activity as its callback.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is CustomQueryRemindModifyParseObj){
            ll_rootDataView.visibility = View.VISIBLE
            view_mnndv_noNetOrData.visibility = View.GONE
            jni_customRemindTitle.setRightTVContent("完成")
            mBaseParseObj.data?.let {
                // The saved days replace newList, so the repeat screen opens with them and a later
                // save resends them unchanged.
                newList = it.daySelect!!
                isOpen = TextUtils.equals(it.status,"1")
                // Setting the text fires the topic watcher, which also calls initButton.
                et_customTheme.text = Editable.Factory.getInstance().newEditable(it.remindTopic)
                tv_customRemindTime.text = UTimeUtil.formatTime("HH:mm",it.remindTime!!)
                tv_repeatRemind.text = MDateYYROperate.getInstance().digitToWeek(newList)
                if (TextUtils.equals(it.status,"1")){
                    swt_customRemind.setImageResource(R.mipmap.icon_remind_switch_on)
                }else {
                    swt_customRemind.setImageResource(R.mipmap.icon_remind_switch_off)
                }
                // Puts the cursor after the loaded topic.
                et_customTheme.setSelection(et_customTheme.text.toString().length)
                // A final pass once both fields are filled, so Done is enabled for a complete
                // loaded reminder.
                initButton()
            }
        }else if (mBaseParseObj is CustomAddRemindParseObj){
            // Add, modify and delete each end the same way, returning RESULT_OK to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }else if (mBaseParseObj is CustomModifyRemindParseObj){
            setResult(Activity.RESULT_OK)
            finish()
        }else if (mBaseParseObj is CustomDeleteRemindParseObj){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Only a failed query changes this screen: the "Done" text is cleared and the no-network
        // view replaces the form.
        if (url.contains(BtHealthyApi.apiCustomQueryRemind)){
            jni_customRemindTitle.setRightTVContent("")
            ll_rootDataView.visibility = View.GONE
            view_mnndv_noNetOrData.visibility = View.VISIBLE
            view_mnndv_noNetOrData.initNoNetView(132f,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des)
        }
    }
    //添加自定义提醒
    private fun requestAddData(params :AddCustomRemindParamObj){
        // The token is appended to the URL, and the body is sent as raw JSON.
        UKtNetRequest.getInstance().post(
            url = BtHealthyApi.apiCustomAddRemind+MBaseKtParamsObj().token,
            params = params,
            clazz = CustomAddRemindParseObj::class.java,
            isShowLoading = true,
            uUContentType = UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            uNetInter = this
        )
    }
    //查询自定义提醒
    private fun requestQueryData(mId :String){
        // Unlike add and modify, this request passes no content type, so the library default
        // applies.
        UKtNetRequest.getInstance().post(
            url = BtHealthyApi.apiCustomQueryRemind+MBaseKtParamsObj().token,
            params =     QueryCustomRemindParamObj(mId),
            clazz = CustomQueryRemindModifyParseObj::class.java,
            isShowLoading = true,
            uNetInter = this
        )
    }
    //修改自定义提醒
    private fun requestModifyData(params: EditCustomRemindParamObj){
        UKtNetRequest.getInstance().post(
            url = BtHealthyApi.apiCustomModifyRemind+MBaseKtParamsObj().token,
            params = params,
            clazz = CustomModifyRemindParseObj::class.java,
            isShowLoading = true,
            uUContentType = UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            uNetInter = this
        )
    }

    //删除自定义提醒
    private fun requestDeleteData(deleteId: String){
        // Called only from the confirmation dialog's right button.
        UKtNetRequest.getInstance().post(
            url = BtHealthyApi.apiCustomDeleteRemind+MBaseKtParamsObj().token,
            params = DeleteCustomRemindParamObj(deleteId),
            clazz = CustomDeleteRemindParseObj::class.java,
            isShowLoading = true,
            uNetInter = this
        )
    }

    //删除提醒
    private fun delRemindDialog(deleteId:String){
        val obj = RemindDialogObj()
        // Asks the user to confirm the delete, with "Cancel" on the left and "OK" on the right.
        obj.initContent("确定删除该提醒？", R.color.color_2A2928,18f,true)
        obj.initLeftBtn("取消", R.color.color_777777, 16f, false)
        obj.initRightBtn("确定", R.color.color_FE5A00, 16f, true)
        MRemindDialogOperate.getInstance().showRemindDialog(obj, object : RemindDialogInter {

            override fun rightBtnEvent() {
                // Only the confirm button sends the delete; the left button's handler does
                // nothing.
                requestDeleteData(deleteId)
            }

            override fun leftBtnEvent() {

            }

        })
    }
}
