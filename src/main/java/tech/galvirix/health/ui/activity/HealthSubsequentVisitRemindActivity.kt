/*
 * Lets the user set, switch on or off and save a follow-up visit reminder, made of a visit date
 * and time plus a remind time a number of days before it. The screen starts from built-in defaults
 * (visit tomorrow at 08:00, remind one day before at 20:00). When launched with an "M_OBJ" extra,
 * it starts instead from a server query whose reply lands in onSuccess or one of the onFailed
 * overrides. The switch and the two pickers edit the labels and the fields isOpen, mRemindTime and
 * mBeforeDay, and the Done button in the top bar reads them back and posts the modify call. A
 * successful save closes the screen. The visit date is also kept under the "remind_endTime" key
 * through USpUtil: initView, the date picker and the query reply write it, and the remind-time
 * picker reads it to count days to the visit.
 */
package tech.galvirix.health.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseKtParamsObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UTimeUtil
import com.android.baselib.util.UToastUtil
import java.util.Calendar
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.SubsequentVisitRemindParamObj
import tech.galvirix.health.bean.response.SubsequentVisitRemindModifyParseObj
import tech.galvirix.health.bean.response.SubsequentVisitRemindQueryParseObj
import tech.galvirix.health.bean.responseobj.HealthSubsequentVisitRemindObj
import tech.galvirix.health.service.FHMDialogInter
import tech.galvirix.health.service.MDateYYROperate
import tech.galvirix.health.service.MYmdDialogDateOperate
import tech.galvirix.health.service.YMRHMDialogInter

/**
 * Both network calls pass the activity itself as callback, so onSuccess and the onFailed overrides
 * tell query and save replies apart by parse-object type or by URL.
 */
class HealthSubsequentVisitRemindActivity : MBaseKtActivity() {

    /**
     * Days before the visit that the reminder fires; on this screen it is set only to 1, 2 or 3 by
     * the remind-time picker, or from beforeDays in the query reply.
     */
    var mBeforeDay = 1
    /**
     * Remind clock time as HH:mm; rightOnClick joins it with the reminder date and parses the
     * result as yyyy.MM.dd HH:mm.
     */
    var mRemindTime = "20:00"
    /**
     * Initial value handed to the remind-time dialog, as the day count then HH:mm. Only the query
     * reply rewrites it, so picks made on this screen leave it unchanged.
     */
    var mTime = "1 20:00"
    /**
     * Initial value handed to the visit-date dialog; it starts at tomorrow 08:00 and is replaced
     * only by the visit time from the query reply.
     */
    var mSeeTime =
        UTimeUtil.formatTime(
            "yyyy.MM.dd",
            MDateYYROperate.getInstance().tomorrowYYR
        ) +
                " " + "08:00"
    override fun onLayoutResID() = R.layout.health_activity_subsequent_visist_remind

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val topBarTv = findViewById<JniTopBar>(R.id.jni_healthRemindTitle).rightTV
        // The cast assumes the top bar's right text view sits in a LinearLayout; any other parent
        // type throws ClassCastException.
        val params: LinearLayout.LayoutParams = topBarTv.layoutParams as LinearLayout.LayoutParams
        params.width = UScreenUtil.dp2px(60f)
        params.height = UScreenUtil.dp2px(32f)
        topBarTv.setBackgroundResource(R.drawable.m_shape_corners_4_solid_ff6532)
        val currentTime = MDateYYROperate.getInstance().getDateToString(
            MDateYYROperate.getInstance().tomorrowYYR,
            "yyyy.MM.dd"
        )
        // Tomorrow's date is stored first so the remind-time picker has a visit date to count
        // against, even when no query runs or the reply carries no visit.
        USpUtil.getInstance().put("remind_endTime", currentTime!!)
        // An M_OBJ extra means a saved reminder may exist, so the form waits for the query reply.
        // Without it, the defaults are shown at once and the data view is revealed here, since no
        // reply will do it.
        if (intent.getParcelableExtra<Parcelable>("M_OBJ") != null) {
            requestData()
        } else {
            findViewById<ImageView>(R.id.swt_remind).setImageResource(R.mipmap.icon_remind_switch_on)
            findViewById<TextView>(R.id.tv_seeTime).text = UTimeUtil.formatTime(
                "yyyy.MM.dd",
                MDateYYROperate.getInstance().tomorrowYYR
            ) +
                    " " + "08:00"
            findViewById<TextView>(R.id.tv_remindTime).text = "提前1天 20:00"


            findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility =
                View.GONE
            findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setRightTVContent("完成")

        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setTitle("复诊提醒")
        findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setEventInterface(object :
            JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                // The visit time is read back from the label, not from a field, so whatever the
                // date picker or query reply last wrote there is what gets saved.
                val sTime = findViewById<TextView>(R.id.tv_seeTime).text.toString()
                // getBeforeDay receives the visit label and mBeforeDay. Its result is joined with
                // mRemindTime below, so it has to be a yyyy.MM.dd date for the combined string to
                // fit the parse pattern.
                val remindTime = MDateYYROperate.getInstance().getBeforeDay(sTime, mBeforeDay)

                val seeTime = UTimeUtil.formatModel2Time(sTime, "yyyy.MM.dd HH:mm")
                // The reminder date plus " " plus mRemindTime, for example that date followed by "
                // 20:00", is turned into a time value and compared with the current clock below.
                val time = UTimeUtil.formatModel2Time("$remindTime $mRemindTime", "yyyy.MM.dd HH:mm")

                val obj = SubsequentVisitRemindParamObj()
                obj.beforeDays = mBeforeDay
                obj.visitTime = seeTime

                // The reminder moment must still lie ahead; when it has passed, a toast is shown
                // and nothing is saved, unless the reminder is switched off: that is saved without
                // a remind time.
                if (System.currentTimeMillis() > time) {
                    UToastUtil.showToastShort("提醒时间已过，请重新设置")
                    if (isOpen) {
                        return
                    }
                } else {
                    obj.remindTime = time
                }
                // Status goes out as the string "1" for on and "0" for off, matching how onSuccess
                // reads status from the query reply.
                if (isOpen) {
                    obj.status = "1"
                } else {
                    obj.status = "0"
                }
                // The token is appended to the endpoint URL and the object is sent as a raw JSON
                // body; the reply comes back to this activity's callbacks.
                UKtNetRequest.getInstance().post(
                    BtHealthyApi.apiRemindVisitModify + MBaseKtParamsObj().token,
                    obj,
                    SubsequentVisitRemindModifyParseObj::class.java,
                    true,
                    UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                    this@HealthSubsequentVisitRemindActivity
                )
            }
        })
        findViewById<ImageView>(R.id.swt_remind).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Only the flag and the icon change here; nothing is sent until Done is pressed.
                isOpen = !isOpen
                if (isOpen) {
                    findViewById<ImageView>(R.id.swt_remind).setImageResource(R.mipmap.icon_remind_switch_on)
                } else {
                    findViewById<ImageView>(R.id.swt_remind).setImageResource(R.mipmap.icon_remind_switch_off)
                }
            }})
        findViewById<TextView>(R.id.tv_seeTime).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MYmdDialogDateOperate.getInstance().showYMDSelectDialog(object :
                    YMRHMDialogInter {
                    override fun selectEvent(
                        year: String?,
                        month: String?,
                        day: String?,
                        hours: String?,
                        minutes: String?
                    ) {
                        // The label is built from the dialog's pieces as given, and rightOnClick
                        // later parses it as yyyy.MM.dd HH:mm.
                        findViewById<TextView>(R.id.tv_seeTime).text =
                            "$year.$month.$day $hours" + ":" + minutes

                        // Stores the picked date so a later remind-time pick counts days to the
                        // new visit date. mSeeTime is not touched, so the dialog reopens at its
                        // earlier value.
                        USpUtil.getInstance().put(
                            "remind_endTime",
                            "$year.$month.$day"
                        )
                    }

                }, mSeeTime)
            }})
        findViewById<TextView>(R.id.tv_remindTime).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MYmdDialogDateOperate.getInstance().showFHMSelectDialog(object :
                    FHMDialogInter {
                    override fun selectFHMEvent(forward: String?, h: String?, m: String?) {
                        // h and m must be non-null numeric strings: null throws
                        // NullPointerException and other text throws NumberFormatException.
                        val hour = h!!.toInt()
                        val minute = m!!.toInt()

                        val c = Calendar.getInstance()
                        val currentHour = c[Calendar.HOUR_OF_DAY]
                        val currentMinute = c[Calendar.MINUTE]

                        val year = c[Calendar.YEAR]
                        val month = c[Calendar.MONTH] + 1
                        val day = c[Calendar.DATE]
                        // Today's date as year.month.day with no zero padding, for example month 5
                        // rather than 05; Calendar counts months from 0, hence the +1.
                        val currentTime = StringBuffer().append(year).append(".").append(month)
                            .append(".").append(day).toString()


                        // Days between today and the visit date decide whether the chosen time may already be past
                        val endTime = USpUtil.getInstance().getString("remind_endTime")
                        // With gap 1, every offset is checked against the clock; with gap 2 or 3,
                        // only the offset of that many days is checked. Gap above 3 accepts any
                        // pick, and gap 0 or below sets no label, so the guard after the branches
                        // drops the pick.
                        val gap =
                            MDateYYROperate.getInstance().getGapCount(currentTime, endTime)
                        // mRemindTime is stored only once the label accepts the pick; the Done
                        // check in rightOnClick is the final guard on the combined date and time.
                        if (gap == 1) {
                            // Example at 21:30: picking 20:00 fails since 21 > 20; picking 21:30
                            // fails the minute check since 30 >= 30; picking 21:45 or 22:00 is
                            // shown.
                            if (currentHour > hour) {
                                UToastUtil.showToastShort("提醒时间已过，请重新设置")
                            } else if (currentHour == hour) {
                                if (currentMinute >= minute) {
                                    UToastUtil.showToastShort("提醒时间已过，请重新设置")
                                } else {
                                    findViewById<TextView>(R.id.tv_remindTime).text =
                                        "$forward $h:$m"
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                            }
                        } else if (gap == 2) {
                            // With gap 2, only the two-day offset is compared with the clock; the
                            // other offsets are shown as picked.
                            if (TextUtils.equals(forward, "提前2天")) {
                                if (currentHour > hour) {
                                    UToastUtil.showToastShort("提醒时间已过，请重新设置")
                                } else if (currentHour == hour) {
                                    if (currentMinute >= minute) {
                                        UToastUtil.showToastShort("提醒时间已过，请重新设置")
                                    } else {
                                        findViewById<TextView>(R.id.tv_remindTime).text =
                                            "$forward $h:$m"
                                    }
                                } else {
                                    findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                            }
                        } else if (gap == 3) {
                            // With gap 3, only the three-day offset is compared with the clock;
                            // the other offsets are shown as picked.
                            if (TextUtils.equals(forward, "提前3天")) {
                                if (currentHour > hour) {
                                    UToastUtil.showToastShort("提醒时间已过，请重新设置")
                                } else if (currentHour == hour) {
                                    if (currentMinute >= minute) {
                                        UToastUtil.showToastShort("提醒时间已过，请重新设置")
                                    } else {
                                        findViewById<TextView>(R.id.tv_remindTime).text =
                                            "$forward $h:$m"
                                    }
                                } else {
                                    findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                            }
                        } else if (gap > 3) {
                            findViewById<TextView>(R.id.tv_remindTime).text = "$forward $h:$m"
                        }

                        // A refused pick leaves the label unchanged, so this text comparison is
                        // what keeps the fields below from updating. If the label already held
                        // exactly the picked text, the fields update anyway.
                        if (!TextUtils.equals(findViewById<TextView>(R.id.tv_remindTime).text, "$forward $h:$m")) {
                            return
                        }
                        mRemindTime = h + ":" + m
                        // A forward label other than these three leaves mBeforeDay as it was,
                        // while mRemindTime has already changed.
                        if (TextUtils.equals(forward, "提前1天")) {
                            mBeforeDay = 1
                        } else if (TextUtils.equals(forward, "提前2天")) {
                            mBeforeDay = 2
                        } else if (TextUtils.equals(forward, "提前3天")) {
                            mBeforeDay = 3
                        }
                    }
                }, mTime)
            }})

    }

    /**
     * Sends an empty parameter object with the token in the URL; the reply reaches onSuccess or
     * one of the onFailed overrides below.
     */
    private fun requestData() {
        UKtNetRequest.getInstance().post(
            BtHealthyApi.apiRemindVisitQuery + MBaseKtParamsObj().token,
            UBaseKtParamsObj(),
            SubsequentVisitRemindQueryParseObj::class.java,
            true,
            this
        )
    }

    /**
     * Reminder switch state. It starts on and is overwritten from status only when the query reply
     * carries a visit time.
     */
    private var isOpen = true

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // The parse-object type separates the query reply from the save reply, since both calls
        // share this activity as callback.
        if (mBaseParseObj is SubsequentVisitRemindQueryParseObj) {

            findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility =
                View.GONE
            findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setRightTVContent("完成")
            // The cast throws ClassCastException if data is not a HealthSubsequentVisitRemindObj.
            val obj = mBaseParseObj.data as HealthSubsequentVisitRemindObj
            if (obj.visitTime != null) {
                // Only the string "1" counts as on; any other status, null included, turns the
                // switch off.
                isOpen = TextUtils.equals(obj.status, "1")
                findViewById<ImageView>(R.id.swt_remind).setImageResource(if (isOpen) R.mipmap.icon_remind_switch_on else R.mipmap.icon_remind_switch_off)
                findViewById<TextView>(R.id.tv_seeTime).text =
                    obj.visitTime?.let {
                        UTimeUtil.formatTime(
                            "yyyy.MM.dd HH:mm",
                            it
                        )
                    }
                mSeeTime = UTimeUtil.formatTime("yyyy.MM.dd HH:mm", obj.visitTime!!)
                // Keeps the visit date for the remind-time picker's day count.
                USpUtil.getInstance().put(
                    "remind_endTime",
                    obj.visitTime?.let { UTimeUtil.formatTime("yyyy.MM.dd", it) })
                val remindTime = obj.remindTime
                // Without a saved remind time, the remind label, mRemindTime, mBeforeDay and mTime
                // keep their defaults.
                if (remindTime != null) {
                    mRemindTime = UTimeUtil.formatTime("HH:mm", remindTime)
                    // beforeDays must be non-null here. For example, beforeDays 2 with a remind
                    // time of 19:30 gives mBeforeDay 2, the label 提前2天 19:30 and mTime "2 19:30".
                    mBeforeDay = obj.beforeDays!!.toInt()
                    findViewById<TextView>(R.id.tv_remindTime).text =
                        "提前${obj.beforeDays}天 " + UTimeUtil.formatTime("HH:mm", remindTime)
                    mTime = obj.beforeDays.toString() + " " + UTimeUtil.formatTime(
                        "HH:mm",
                        remindTime
                    )
                }
            } else {
                // With no visit time, the default labels are shown, while isOpen, mSeeTime and the
                // other fields keep their current values.
                findViewById<TextView>(R.id.tv_seeTime).text =
                    UTimeUtil.formatTime(
                        "yyyy.MM.dd",
                        MDateYYROperate.getInstance().tomorrowYYR
                    ) +
                            " " + "08:00"
                findViewById<TextView>(R.id.tv_remindTime).text = "提前1天 20:00"
                findViewById<ImageView>(R.id.swt_remind).setImageResource(R.mipmap.icon_remind_switch_on)

            }
        } else if (mBaseParseObj is SubsequentVisitRemindModifyParseObj) {
            // So the caller can refresh after a save.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        if (mBaseParseObj is SubsequentVisitRemindQueryParseObj) {
            // Code 602 on the query is handled as no saved reminder and shows the same defaults as
            // a launch without M_OBJ; other codes change nothing here beyond the base class.
            if (mBaseParseObj.code == 602) {
                findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.VISIBLE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility =
                    View.GONE
                findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setRightTVContent("完成")
                // Sets the view's selected state from isOpen instead of swapping the icon as the
                // other paths do.
                findViewById<ImageView>(R.id.swt_remind).isSelected = isOpen
                findViewById<TextView>(R.id.tv_seeTime).text = UTimeUtil.formatTime(
                    "yyyy.MM.dd",
                    MDateYYROperate.getInstance().tomorrowYYR
                ) +
                        " " + "08:00"
                findViewById<TextView>(R.id.tv_remindTime).text = "提前1天 20:00"
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // Only a failed query swaps in the no-network view and blanks the Done text; a failed save
        // leaves the form as it is.
        if (url.contains(BtHealthyApi.apiRemindVisitQuery)) {
            findViewById<JniTopBar>(R.id.jni_healthRemindTitle).setRightTVContent("")
            findViewById<LinearLayout>(R.id.ll_rootDataView).visibility = View.GONE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).visibility = View.VISIBLE
            findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData).initNoNetView(
                (132).toFloat(),
                R.mipmap.m_icon_no_net_of_1,
                R.string.m_string_no_net_des
            )
        }
    }
}
