/*
 * Collects the first step of a user profile, a gender and a birthday picked on three linked year,
 * month and day wheels, and passes them to LoginPerfectUserInfo2Activity. initView sizes the
 * gender area and builds the wheels in a fixed order because each later wheel's items depend on
 * the earlier wheels' current selections. Re-selecting a year or month rebuilds the wheels after
 * it. On "next" the selections are stripped of their unit suffixes, joined into a birthday string
 * and sent with the gender as a serializable PerfectUserInfoParamsObj.
 */
package tech.galvirix.login.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import kotlinx.android.synthetic.main.login_activity_perfect_userinfo1.*
import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.login.R
import tech.galvirix.login.bean.request.PerfectUserInfoParamsObj

/**
 * desc : 完善用户信息第一页
 */
class LoginPerfectUserInfo1Activity :
    MBaseKtActivity() {

    override fun onLayoutResID(): Int {
        return R.layout.login_activity_perfect_userinfo1
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //控制性别的高度
        rl_genderSelect.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Keeps the gender area at a 888:324 width-to-height ratio with integer
                    // division, so a width of 1080 gives 1080 * 324 / 888 = 394. The listener is
                    // never removed, so this runs on every global layout.
                    rl_genderSelect.layoutParams.height = rl_genderSelect.width * 324 / 888
                }
            })
        //初始化年
        initDateSelectWheelView(
            wv_yearSelect,
            wv_monthSelect,
            wv_daySelect,
            0
        )
        //初始化月
        initDateSelectWheelView(
            wv_yearSelect,
            wv_monthSelect,
            wv_daySelect,
            1
        )
        //初始化日
        initDateSelectWheelView(
            wv_yearSelect,
            wv_monthSelect,
            wv_daySelect,
            2
        )
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The two tap areas only toggle the selected state of one shared icon; that state is the
        // single source of the gender value read on "next".
        v_genderSelectTrue.setOnClickListener {
            iv_genderSelect.isSelected = true
        }
        v_genderSelectFalse.setOnClickListener {
            iv_genderSelect.isSelected = false
        }
        //点击下一步
        tv_next.setOnClickListener {
            //gender-性别 birthday-生日
            val gender = if (!iv_genderSelect.isSelected) 1 else 0
            // Each wheel item is a string with a unit suffix, so splitting on the suffix keeps
            // only the number; for example "1990年", "3月" and "8日" give a birthday of "1990-3-8".
            val year = (wv_yearSelect.currentSelectItem as String).split("年")[0]
            val month = (wv_monthSelect.currentSelectItem as String).split("月")[0]
            val day = (wv_daySelect.currentSelectItem as String).split("日")[0]
            val birthday = "$year-$month-$day"
            val perfectUserInfoParamsObj =
                PerfectUserInfoParamsObj(gender, birthday)
            startActivity(
                Intent(this, LoginPerfectUserInfo2Activity::class.java)
                    .apply {
                        val bundle = Bundle()
                        // The next page reads the object under this same "M_OBJ" key.
                        bundle.putSerializable("M_OBJ", perfectUserInfoParamsObj)
                        putExtras(bundle)
                    }
            )
        }
    }

    /**
     * 初始化选择日期
     */
    private fun initDateSelectWheelView(
        wvYearSelect: WheelView,
        wvMonthSelect: WheelView,
        wvDaySelect: WheelView,
        type: Int
    ) {
        // type 0 builds years, 1 rebuilds months for the selected year, 2 rebuilds days for the
        // selected year and month; any other value does nothing.
        when (type) {
            0 -> {
                val years = MDateOperate.getInstance().getYears(70)
                wvYearSelect.isCyclic = false
                wvYearSelect.setItemsVisible(7)
                wvMonthSelect.currentItem = 0
                wvYearSelect.setLineSpacingMultiplier(2f)
                wvYearSelect.adapter = ArrayWheelAdapter(years)
                // A new year can change which months and days are valid, so both later wheels are
                // rebuilt, months before days because days depend on the new month list.
                wvYearSelect.setOnItemSelectedListener {
                    initDateSelectWheelView(
                        wvYearSelect,
                        wvMonthSelect,
                        wvDaySelect,
                        1
                    )
                    initDateSelectWheelView(
                        wvYearSelect,
                        wvMonthSelect,
                        wvDaySelect,
                        2
                    )
                }
            }
            1 -> {
                // Casting currentSelectItem to String assumes every adapter here holds strings;
                // any other item type throws ClassCastException.
                val months =
                    MDateOperate.getInstance().getMonth(wvYearSelect.currentSelectItem as String)
                wvMonthSelect.isCyclic = true
                wvMonthSelect.setItemsVisible(7)
                wvMonthSelect.currentItem = 0
                wvMonthSelect.setLineSpacingMultiplier(2f)
                wvMonthSelect.adapter = ArrayWheelAdapter(months)
                // Changing the month only affects the day count, so only the day wheel is rebuilt.
                wvMonthSelect.setOnItemSelectedListener {
                    initDateSelectWheelView(
                        wvYearSelect,
                        wvMonthSelect,
                        wvDaySelect,
                        2
                    )
                }
            }
            2 -> {
                val days = MDateOperate.getInstance().getDays(
                    wvYearSelect.currentSelectItem as String,
                    wvMonthSelect.currentSelectItem as String
                )
                wvDaySelect.isCyclic = true
                wvDaySelect.setItemsVisible(7)
                wvDaySelect.setLineSpacingMultiplier(2f)
                wvDaySelect.adapter = ArrayWheelAdapter(days)
                // The day selection is reset to the first item after each rebuild, so an earlier
                // day choice is not kept when the year or month changes.
                wvDaySelect.currentItem = 0
            }
            else -> {
            }
        }
    }
}
