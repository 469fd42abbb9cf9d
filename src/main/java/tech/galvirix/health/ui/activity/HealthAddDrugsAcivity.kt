/*
 * Screen for creating a new medication reminder or editing a stored one, chosen by whether the
 * launching intent carries a non-empty drugsName extra. All edits flow into one shared
 * HealthAddDrugsRequestObj. Text watchers clamp the day count, remaining amount and per-dose
 * amounts and copy them into it, and the frequency, unit and time dialogs rewrite its timeList.
 * addLayoutDrugs redraws every dose row and summary field from that object, so any change that
 * replaces or reorders timeList is followed by a redraw. The submit button posts the object to an
 * add or update endpoint, and edit mode first loads the stored reminder through a detail request.
 * onSuccess either fills the object from the detail reply or, after a submit or delete reply,
 * closes every activity registered with MTempActivityUtil.
 */
package tech.galvirix.health.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UTimeUtil
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.health_activity_add_drugs.*

import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MTempActivityUtil
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.HealthAddDrugsInfoReposneObj
import tech.galvirix.health.bean.request.HealthAddDrugsInfoRequestObj
import tech.galvirix.health.bean.request.HealthAddDrugsReposneObj
import tech.galvirix.health.bean.request.HealthAddDrugsRequestObj
import tech.galvirix.health.bean.request.RemindDrugPlanObj
import tech.galvirix.health.service.HMDialogInter
import tech.galvirix.health.service.MYmdDialogDateOperate
import tech.galvirix.health.service.SingleDialogSelectInter

/**
 * Expects initData to run before initEvent, because initData sets Tag and initEvent branches on
 * it. Network replies come back through onSuccess, since the activity passes itself as the
 * callback to every UKtNetRequest post.
 */
class HealthAddDrugsAcivity : MBaseActivity() {

    /**
     * Frequency labels shown by the bottom dialog. setDrugsTimes matches these exact strings, so a
     * label changed here needs the same change there.
     */
    val timesList = arrayListOf("每天1次", "每天2次", "每天3次", "每天4次")

    /**
     * Unit choices offered by each dose row's unit dialog. The picked string is stored verbatim as
     * drugUnit for the whole drug.
     */
    val unitList = arrayListOf("片", "粒", "支", "袋", "丸", "毫克", "克", "毫升", "包", "盒")

    /**
     * Default clock times last applied by initDrugsTimes or setDrugsTimes, kept as HH:mm text only
     * to build the strings handed to formatModel2Time.
     */
    private var timeOne = ""
    private var timeTwo = ""
    private var timeThree = ""
    private var timeFour = ""
    /**
     * Last accepted remaining-amount text from et_drugsNum, copied into surplusDose by its
     * watcher.
     */
    private var drugsRemaining = "0"
    /**
     * "0" in add mode and "1" in edit mode. It is set in initData and read by initEvent and by the
     * submit button to pick the request and endpoint.
     */
    private var Tag = ""
    /**
     * Shared by all number watchers to stop a clamp from clamping again. A clamp clears it and
     * then calls setText, which re-enters the same watcher. That nested pass takes the plain
     * branch, stores the clamped text and sets the flag back to true.
     */
    var mCanClamp = true
    override fun onLayoutResID(): Int {
        return R.layout.health_activity_add_drugs
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registers this screen so that finishAllActivity in onSuccess closes it along with the
        // other registered screens.
        MTempActivityUtil.getInstance().addActivity(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val drugsName = intent.getStringExtra("drugsName")
        // A non-empty drugsName means add mode: the name, the default day count and a
        // three-per-day plan go into the request, and the start-time row and delete button are
        // hidden. Otherwise the screen edits a stored reminder whose data arrives later through
        // requestIdData.
        if (drugsName != null && drugsName.isNotEmpty()) {
            jni_addDrugsTitle.setTitle("添加用药")
            jni_addDrugsTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
            jni_addDrugsTitle.setEventInterface(object : JniTopBar.EventInterface {
                override fun leftOnClick() {
                    finish()
                }

                override fun rightOnClick() {}
            })
            healthAddDrugsRequestObj.drugName = drugsName
            // useDrugsDay is already "7" here because property initializers run when the activity
            // is constructed, before any lifecycle callback.
            healthAddDrugsRequestObj.continueNumber = useDrugsDay
            healthAddDrugsRequestObj.pharmacyPlan = "3"
            rl_drugsTime.visibility = View.GONE
            tv_deleteDrugs.visibility = View.GONE
            Tag = "0"
        } else {
            jni_addDrugsTitle.setTitle("编辑药品")
            jni_addDrugsTitle.setLeftBtnImage(R.mipmap.m_icon_return_black)
            jni_addDrugsTitle.setEventInterface(object : JniTopBar.EventInterface {
                override fun leftOnClick() {
                    finish()
                }

                override fun rightOnClick() {}
            })
            rl_drugsTime.visibility = View.VISIBLE
            tv_deleteDrugs.visibility = View.VISIBLE
            Tag = "1"
        }
    }


    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // In edit mode DrugsId must be present, or the !! below throws. The id serves as the
        // detail-request key, as remindId carried by the update request, and as the delete key.
        val drugsId = intent.getStringExtra("DrugsId")
        if (Tag == "0") {
            initDrugsTimes()
            // Set before setRemaining attaches its watcher, so this write does not pass through
            // clamping.
            et_drugsNum.setText("0")
        } else {
            requestIdData(drugsId!!)
            healthAddDrugsRequestObj.remindId = drugsId
            setDeleteDrug(drugsId)
        }
        // Starts at zero. In edit mode the detail reply overwrites it once it arrives, because
        // requestIdData is asynchronous.
        healthAddDrugsRequestObj.surplusDose = "0"
        // In add mode the fields that initDrugsTimes fills are set before these watchers exist. In
        // edit mode the later redraw from onSuccess passes through the watchers and their clamps.
        setRemaining()
        useDrugsDays()
        setOnclickOver()
        // The current label is passed as the preselected option, and picking one replaces the
        // whole plan through setDrugsTimes.
        rl_addDrugsTimesLayout.setOnClickListener {
            MYmdDialogDateOperate.getInstance()
                .showCommonBottomDialog(timesList, object : SingleDialogSelectInter<String> {
                    override fun selectOperate(selectObj: String) {
                        setDrugsTimes(selectObj)
                    }

                }, tv_useDrugsTimes.text.toString())
        }
    }

    private fun setDeleteDrug(drugsId: String) {
        // Delete is wired only in edit mode, where drugsId is the stored reminder's id.
        tv_deleteDrugs.setOnClickListener {
            requestDelete(drugsId)
        }
    }

    /**
     * 初始化添加时的默认选择
     */
    private fun initDrugsTimes() {
        // Three reminders at 08:00, 12:00 and 18:00. Each is stored as the string form of the
        // value formatModel2Time returns for that clock time on one fixed day, and is then drawn
        // by addLayoutDrugs.
        tv_useDrugsTimes.text = "每天3次"
        healthAddDrugsRequestObj.pharmacyPlan = "3"
        val remindDrugPlanObj1 = RemindDrugPlanObj()
        val remindDrugPlanObj2 = RemindDrugPlanObj()
        val remindDrugPlanObj3 = RemindDrugPlanObj()
        timeOne = "08:00"
        timeTwo = "12:00"
        timeThree = "18:00"
        remindDrugPlanObj1.remindTime =
            UTimeUtil.formatModel2Time("2020年1月1日$timeOne", "yyyy年MM月dd日HH:mm").toString()
        remindDrugPlanObj2.remindTime =
            UTimeUtil.formatModel2Time("2020年1月1日$timeTwo", "yyyy年MM月dd日HH:mm").toString()
        remindDrugPlanObj3.remindTime =
            UTimeUtil.formatModel2Time("2020年1月1日$timeThree", "yyyy年MM月dd日HH:mm").toString()
        healthAddDrugsRequestObj.timeList?.clear()
        healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj1)
        healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj2)
        healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj3)
        addLayoutDrugs(healthAddDrugsRequestObj)
    }

    /**
     * Default treatment length in days. The watcher replaces it with the last accepted text,
     * clamped to 1..1000 while mCanClamp is set.
     */
    private var useDrugsDay = "7"
    private fun useDrugsDays() {
        tv_drugsDady.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // Empty text leaves continueNumber unchanged and only dims the submit button. The
                // submit click also does nothing while this field is empty.
                if (!TextUtils.isEmpty(input)) {
                    // Moves the cursor to the end after every change, including changes made by
                    // setText.
                    tv_drugsDady.setSelection(tv_drugsDady.text.toString().length)
                    tv_addSubRemind.setBackgroundResource(R.drawable.m_shape_corners_4_solid_ff6532)
                    // Typing 1500 sets the text to 1000, and typing 0 sets it to 1. That setText
                    // re-enters this watcher with "1000" or "1", which lands in the else branch,
                    // stores the value and restores mCanClamp.
                    if (Integer.parseInt(input) > 1000 && mCanClamp) {
                        mCanClamp = false
                        useDrugsDay = "1000"
                        tv_drugsDady.setText("1000")
                    } else if (Integer.parseInt(input) == 0 && mCanClamp) {
                        mCanClamp = false
                        useDrugsDay = "1"
                        tv_drugsDady.setText("1")
                    } else {
                        mCanClamp = true
                        useDrugsDay = input
                    }
                    healthAddDrugsRequestObj.continueNumber = useDrugsDay
                } else {
                    tv_addSubRemind.setBackgroundResource(R.drawable.m_shape_corners_4_solid_7fff6532)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private var flag = "0"
    private fun setOnclickOver() {
        // Posts the whole request object as raw JSON with the token appended to the URL. It goes
        // to the add endpoint in add mode and the update endpoint in edit mode. Both expect
        // HealthAddDrugsReposneObj, so success ends in finishAllActivity.
        tv_addSubRemind.setOnClickListener {
            if (!TextUtils.isEmpty(tv_drugsDady.text.toString())) {
                if (Tag == "0") {
                    UKtNetRequest.getInstance().post(
                        BtHealthyApi.apiDdRemindDrug + MBaseJavaParamsObj().token,
                        healthAddDrugsRequestObj,
                        HealthAddDrugsReposneObj::class.java,
                        true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                        this
                    )
                } else {
                    UKtNetRequest.getInstance().post(
                        BtHealthyApi.apiUpdateRemindDrug + MBaseJavaParamsObj().token,
                        healthAddDrugsRequestObj,
                        HealthAddDrugsReposneObj::class.java,
                        true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                        this
                    )
                }
            }
        }
    }

    private fun requestIdData(drugsId: String) {
        // Loads the stored reminder. Its HealthAddDrugsInfoReposneObj reply is handled in
        // onSuccess, which copies it into healthAddDrugsRequestObj and redraws.
        UKtNetRequest.getInstance().post(
            BtHealthyApi.apiAddDrugsInfo + MBaseJavaParamsObj().token,
            HealthAddDrugsInfoRequestObj(drugsId),
            HealthAddDrugsInfoReposneObj::class.java,
            true, this
        )
    }

    private fun requestDelete(drugsId: String) {
        // Uses the same response type as add and update, so a successful delete also closes all
        // registered activities.
        UKtNetRequest.getInstance().post(
            BtHealthyApi.apideleteRemind + MBaseJavaParamsObj().token,
            HealthAddDrugsInfoRequestObj(drugsId),
            HealthAddDrugsReposneObj::class.java,
            true, this
        )
    }

    /**
     * The single mutable model shared by every watcher, dialog and request on this screen. Rows
     * keep indexes into its timeList, so the rows must be redrawn after any change to the list's
     * order or size.
     */
    var healthAddDrugsRequestObj = HealthAddDrugsRequestObj()
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        ULog.e("提交成功=========")
        // Dispatch is by reply type: a detail reply fills the form, while add, update and delete
        // replies close the screen flow.
        if (baseParseObj is HealthAddDrugsInfoReposneObj) {
            val data = baseParseObj.data
            if (data != null) {
                healthAddDrugsRequestObj.drugName = data.drugName
                healthAddDrugsRequestObj.drugUnit = data.drugUnit
                healthAddDrugsRequestObj.continueNumber = data.continueNumber
                healthAddDrugsRequestObj.pharmacyPlan = data.pharmacyPlan
                healthAddDrugsRequestObj.startDate = data.startDate
                healthAddDrugsRequestObj.surplusDose = data.surplusDose
                val timeList = data.timeList
                if (timeList != null) {
                    // Appends the stored entries to whatever timeList already holds, then redraws
                    // every field from the object.
                    healthAddDrugsRequestObj.timeList?.addAll(timeList)
                }
                addLayoutDrugs(healthAddDrugsRequestObj)
            }
        } else if (baseParseObj is HealthAddDrugsReposneObj) {
            MTempActivityUtil.getInstance().finishAllActivity()
        }
    }

    /**
     * Replaces the plan for a picked frequency. It sets pharmacyPlan to the count, fills timeList
     * with fresh entries at fixed times (one: 08:00; two: 08:00, 18:00; four: 08:00, 12:00, 16:00,
     * 20:00) and redraws. The fresh entries carry no dosage, so earlier doses and custom times are
     * dropped. A string not in timesList changes nothing.
     */
    fun setDrugsTimes(selectObj: String) {
        when (selectObj) {
            "每天1次" -> {
                tv_useDrugsTimes.text = "每天1次"
                healthAddDrugsRequestObj.pharmacyPlan = "1"
                val remindDrugPlanObj1 = RemindDrugPlanObj()
                timeOne = "08:00"
                remindDrugPlanObj1.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeOne", "yyyy年MM月dd日HH:mm").toString()
                healthAddDrugsRequestObj.timeList?.clear()
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj1)
                addLayoutDrugs(healthAddDrugsRequestObj)
            }
            "每天2次" -> {
                tv_useDrugsTimes.text = "每天2次"
                healthAddDrugsRequestObj.pharmacyPlan = "2"
                val remindDrugPlanObj1 = RemindDrugPlanObj()
                val remindDrugPlanObj2 = RemindDrugPlanObj()
                timeOne = "08:00"
                timeTwo = "18:00"
                remindDrugPlanObj1.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeOne", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj2.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeTwo", "yyyy年MM月dd日HH:mm").toString()
                healthAddDrugsRequestObj.timeList?.clear()
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj1)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj2)
                addLayoutDrugs(healthAddDrugsRequestObj)
            }
            "每天3次" -> {
                tv_useDrugsTimes.text = "每天3次"
                healthAddDrugsRequestObj.pharmacyPlan = "3"
                val remindDrugPlanObj1 = RemindDrugPlanObj()
                val remindDrugPlanObj2 = RemindDrugPlanObj()
                val remindDrugPlanObj3 = RemindDrugPlanObj()
                timeOne = "08:00"
                timeTwo = "12:00"
                timeThree = "18:00"
                remindDrugPlanObj1.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeOne", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj2.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeTwo", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj3.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeThree", "yyyy年MM月dd日HH:mm").toString()
                healthAddDrugsRequestObj.timeList?.clear()
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj1)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj2)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj3)
                addLayoutDrugs(healthAddDrugsRequestObj)
            }
            "每天4次" -> {
                tv_useDrugsTimes.text = "每天4次"
                healthAddDrugsRequestObj.pharmacyPlan = "4"
                val remindDrugPlanObj1 = RemindDrugPlanObj()
                val remindDrugPlanObj2 = RemindDrugPlanObj()
                val remindDrugPlanObj3 = RemindDrugPlanObj()
                val remindDrugPlanObj4 = RemindDrugPlanObj()
                timeOne = "08:00"
                timeTwo = "12:00"
                timeThree = "16:00"
                timeFour = "20:00"
                remindDrugPlanObj1.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeOne", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj2.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeTwo", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj3.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeThree", "yyyy年MM月dd日HH:mm").toString()
                remindDrugPlanObj4.remindTime =
                    UTimeUtil.formatModel2Time("2020年1月1日$timeFour", "yyyy年MM月dd日HH:mm").toString()
                healthAddDrugsRequestObj.timeList?.clear()
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj1)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj2)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj3)
                healthAddDrugsRequestObj.timeList?.add(remindDrugPlanObj4)
                addLayoutDrugs(healthAddDrugsRequestObj)
            }
        }
    }

    /**
     * 剩余药量，为空时默认为0
     */
    private fun setRemaining() {
        et_drugsNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                et_drugsNum.setSelection(et_drugsNum.text.toString().length)
                if (!TextUtils.isEmpty(input)) {
                    // Caps the remaining amount at 1000 with the same re-entry scheme as the day
                    // count: 1500 becomes 1000. Unlike the day count, zero is accepted as typed.
                    if (Integer.parseInt(input) > 1000 && mCanClamp) {
                        mCanClamp = false
                        drugsRemaining = "1000"
                        et_drugsNum.setText("1000")
                    } else {
                        drugsRemaining = input
                        mCanClamp = true
                    }
                    healthAddDrugsRequestObj.surplusDose = drugsRemaining
                } else {
                    healthAddDrugsRequestObj.surplusDose = "0"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Redraws the whole form from requestObj, inflating every dose row anew, so the previous rows'
     * listeners are dropped with their views. Each row's listeners capture its index and write
     * straight into healthAddDrugsRequestObj.timeList, which is why any change to the list's size
     * or order ends with another call here.
     */
    fun addLayoutDrugs(requestObj: HealthAddDrugsRequestObj) {
        // Throws if timeList is null.
        val remindTimeList = requestObj.timeList!!
        ll_addDrugsNumber.removeAllViews()
        if (remindTimeList != null) {
            remindTimeList.forEachIndexed { index: Int, remindDrugPlanO: RemindDrugPlanObj ->
                val drugRow = LinearLayout.inflate(this, R.layout.health_item_durgs_once, null)
                val v_one = drugRow.findViewById<View>(R.id.v_one)
                val v_two = drugRow.findViewById<View>(R.id.v_two)
                val tv_tiems = drugRow.findViewById<TextView>(R.id.tv_tiems)
                val tv_drugsTime = drugRow.findViewById<TextView>(R.id.tv_drugsTime)
                val tv_drugsDose = drugRow.findViewById<EditText>(R.id.tv_drugsDose)
                val tv_drugsUnit: TextView = drugRow.findViewById(R.id.tv_drugsUnit)
                val lpOne = v_one.layoutParams
                val lpTwo = v_two.layoutParams
                // Each spacer gets half the width left beside a 328dp body. For example, a 1080px
                // screen at density 3 gives (1080 - 984) / 2 = 48px per side.
                lpOne.width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(328f)) / 2
                lpTwo.width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(328f)) / 2
                v_one.layoutParams = lpOne
                v_two.layoutParams = lpTwo
                tv_drugsDose.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val input = s.toString()
                        tv_drugsDose.setSelection(tv_drugsDose.text.toString().length)
                        if (!TextUtils.isEmpty(input)) {
                            // Keeps each dose within 1..100: 150 becomes 100 and 0 becomes 1, and
                            // the nested setText pass stores the clamped text. Empty text leaves
                            // the stored dosage unchanged.
                            if (Integer.parseInt(input) > 100 && mCanClamp) {
                                mCanClamp = false
                                healthAddDrugsRequestObj.timeList!!.get(index).dosage = "100"
                                tv_drugsDose.setText("100")
                            } else if (Integer.parseInt(input) == 0 && mCanClamp) {
                                mCanClamp = false
                                healthAddDrugsRequestObj.timeList!!.get(index).dosage = "1"
                                tv_drugsDose.setText("1")
                            } else {
                                healthAddDrugsRequestObj.timeList!!.get(index).dosage = input
                                mCanClamp = true
                            }
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
                tv_drugsUnit?.let {
                    it.setOnClickListener {
                        // The placeholder label 单位 is passed to the dialog as an empty string
                        // instead of as a current unit.
                        val currentUnit = if (TextUtils.equals(
                                tv_drugsUnit.text.toString(),
                                "单位"
                            )
                        ) "" else tv_drugsUnit.text.toString()
                        MYmdDialogDateOperate.getInstance()
                            .showCommonBottomDialog(
                                unitList,
                                object : SingleDialogSelectInter<String> {
                                    override fun selectOperate(selectObj: String) {
                                        tv_drugsUnitName.text = selectObj
                                        healthAddDrugsRequestObj.drugUnit = selectObj
                                        // Redraws so that every row shows the new unit, which is
                                        // stored once for the drug rather than per dose.
                                        addLayoutDrugs(healthAddDrugsRequestObj)
                                    }
                                }, currentUnit
                            )
                    }
                }
                tv_drugsTime.setOnClickListener {
                    // Becomes true if another entry already holds the picked time.
                    var isOpen = false
                    MYmdDialogDateOperate.getInstance()
                        .showHMSelectDialog(object : HMDialogInter {
                            override fun selectHMEvent(h: String, m: String) {
                                // The picked hour and minute go through the same conversion as
                                // every remindTime, so equal clock times compare equal as strings.
                                val formatime =
                                    UTimeUtil.formatModel2Time(
                                        "2020年1月1日$h:$m",
                                        "yyyy年MM月dd日HH:mm"
                                    )
                                val timeList = healthAddDrugsRequestObj.timeList
                                timeList?.let {
                                    for (entry in it) {
                                        if (formatime.toString() == entry.remindTime) {
                                            // A match counts as a duplicate only when this row
                                            // does not already show the picked time. Picking the
                                            // row's own time again is accepted and rewritten
                                            // unchanged.
                                            if (!TextUtils.equals(
                                                    tv_drugsTime.text,
                                                    "$h:$m"
                                                )
                                            ) {
                                                isOpen = true
                                            }
                                        }
                                    }
                                }
                                if (isOpen) {
                                    ToastUtils.showShort("该时间已添加")
                                } else {
                                    timeList?.get(index)?.let {
                                        it.remindTime =
                                            formatime.toString()
                                    }
                                    tv_drugsTime.text = "$h:$m"
                                    timeList?.let {
                                        if (it.size > 1) {
                                            // String order matches time order here because every
                                            // value comes from the same fixed day and so has the
                                            // same digit count. After sorting, the indexes
                                            // captured by the rows are stale, so the redraw below
                                            // is required.
                                            it.sortWith(object :
                                                Comparator<RemindDrugPlanObj> {
                                                override fun compare(
                                                    o1: RemindDrugPlanObj?,
                                                    o2: RemindDrugPlanObj?
                                                ): Int {
                                                    return compareValues(o1?.remindTime, o2?.remindTime)
                                                }

                                            })
                                        }
                                    }
                                    addLayoutDrugs(healthAddDrugsRequestObj)
                                }
                            }
                        }, tv_drugsTime.text.toString())
                }
                // This runs after the dose watcher is attached, so the stored dosage passes
                // through the dose clamp and is written back into the entry at this index.
                tv_drugsDose.setText(remindDrugPlanO.dosage)
                tv_drugsUnit.text = healthAddDrugsRequestObj.drugUnit
                tv_drugsTime.text =
                    UTimeUtil.formatTime("HH:mm", java.lang.Long.parseLong(remindDrugPlanO.remindTime!!))
                tv_useDrugsTimes.text = "每天" + healthAddDrugsRequestObj.pharmacyPlan + "次"
                tv_tiems.text = getTimes(index)
                ll_addDrugsNumber.addView(drugRow)
            }
        }
        // Re-arms clamping before the summary fields are refilled, so a flag left false by an
        // earlier pass does not let an out-of-range value through the watchers.
        mCanClamp = true
        et_drugsNum.setText(healthAddDrugsRequestObj.surplusDose)
        tv_drugsUnitName.text = healthAddDrugsRequestObj.drugUnit
        tv_drugsName.text = healthAddDrugsRequestObj.drugName
        // Without a startDate, tv_startTime keeps whatever text it already showed.
        if (healthAddDrugsRequestObj.startDate != null) {
            tv_startTime.text =
                UTimeUtil.formatTime(
                    "yyyy.MM.dd",
                    healthAddDrugsRequestObj.startDate!!
                )
        }
        // Triggers the day-count watcher once it is attached, which writes continueNumber back
        // after clamping.
        tv_drugsDady.setText(healthAddDrugsRequestObj.continueNumber)
    }

    /**
     * Maps a row index to its ordinal label for up to four doses. Any other index yields an empty
     * string.
     */
    private fun getTimes(m: Int): String {
        var time = ""
        when (m) {
            0 -> {
                time = "第一次"
            }
            1 -> {
                time = "第二次"
            }
            2 -> {
                time = "第三次"
            }
            3 -> {
                time = "第四次"

            }
        }
        return time
    }
}
